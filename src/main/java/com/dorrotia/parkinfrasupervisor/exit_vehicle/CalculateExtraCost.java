/*
 * Computes a vehicle's exit charge from its entry record. It stamps the current time as the exit
 * time on that record and measures the stay against the primary duration. Any overrun is priced
 * with the record's additional costing tiers. Durations stored as hour strings become milliseconds
 * before comparing, and the results go to the callback synchronously.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.AdditionalCosting;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;

import java.util.List;

public class CalculateExtraCost {

    private InOutEntity in;

    public CalculateExtraCost(InOutEntity in) {
        this.in = in;
    }

   public void calculate(CalculateExtraCostCallBack callBack){
       List<AdditionalCosting> costingList = in.getAdditionalCostingList();
       double flatCost = 0;
       double primaryDurationTime;
       double primaryCost = Double.valueOf(in.getPrimaryCost());
       // Hours to milliseconds, e.g. a primary duration of "2" becomes 7,200,000.
       primaryDurationTime =  (Double.valueOf(in.getPrimaryDuration())) * 3600000;
       long inDateTime = in.getInDateTimeInMiliSec();
       // The time is formatted then parsed back, so the stored exit time keeps whole seconds and
       // matches the string passed to the callback.
       String outDateTimeString = DateTime.getDateInFormat(0,"yyyy-MM-dd HH:mm:ss");
       long outDateTime = DateTime.dateToMilliseconds(outDateTimeString,"yyyy-MM-dd HH:mm:ss");
       // The entity is changed here, before either callback branch, so the callback receives it
       // with its exit time already set.
       in.setCreatedOutTime(outDateTime);
       in.setOutDateTimeInMiliSec(outDateTime);
        double duration = outDateTime- inDateTime;
       double extraParkedTime = duration -primaryDurationTime;
       double remTime = extraParkedTime;
       double totalCost = 0;
       double extraDuration=0;
       if(duration > primaryDurationTime){
           // Each additional tier with a positive duration adds its flat cost and consumes its duration
           for (AdditionalCosting costing:costingList) {
              // Tiers with a null or empty cost or duration are skipped, while a non-numeric value
              // makes Double.valueOf throw.
              if ((costing.getAdditionalCost()!=null&&!costing.getAdditionalCost().equals(""))&&(costing.getAdditionalDuration()!=null&&!costing.getAdditionalDuration().equals(""))){
                    extraDuration = (Double.valueOf(costing.getAdditionalDuration())) * 3600000;
                    flatCost = Double.valueOf(costing.getAdditionalCost());
                  double nextRemTime = remTime - extraDuration;
                  if (remTime>nextRemTime){
                      totalCost += flatCost;
                      remTime = nextRemTime;
                  }

                }
           }
         // Remaining time is charged in blocks of the last tier's duration at the last tier's cost;
         // without a usable tier nothing more is charged.
         if(remTime>0 && extraDuration>0){
             // Example with 2h primary, a 5h stay and one 1h tier at 50: the loop adds 50 and
             // leaves 2h, so 120 minutes over 60-minute blocks gives ceil(2)=2 blocks, adding 100
             // for 150 extra.
             double remTimeInMin = Math.floor(remTime * 1.6667e-05);
             double extraDurationInMin = Math.floor(extraDuration / 60000);
             float preCost = (float)(remTimeInMin/extraDurationInMin);
             totalCost += Math.ceil(preCost) * flatCost;
         }
           String chargeOnExtraParking = String.valueOf(totalCost);
           String totalParkingCost = String.valueOf(primaryCost+totalCost);
           // The overrun is passed in milliseconds, before any tier is subtracted.
           callBack.onSuccessFromCalc(in,outDateTimeString,chargeOnExtraParking,extraParkedTime,totalParkingCost,true);
       }else {
           // A stay equal to or under the primary duration charges only the primary cost, with
           // zero extra and the flag false.
           callBack.onSuccessFromCalc(in,outDateTimeString,"0",0,String.valueOf(primaryCost),false);
       }
    }

    interface CalculateExtraCostCallBack{
        void onSuccessFromCalc(InOutEntity entity, String outDateTime,String chargeOnExtraParking,double duration,String totalParkingCost,boolean hasExceedTime);
    }
}
