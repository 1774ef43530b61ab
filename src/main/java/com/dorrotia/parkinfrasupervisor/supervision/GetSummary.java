/*
 * Fetches the daily summary from the API with the shared header map off the main thread and passes
 * the outcome to a GetSummaryCallBack on the main thread. Success needs both a msg of exactly
 * "success" and a non-null, non-empty report list; every other outcome becomes a single error
 * string.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import com.dorrotia.parkinfrasupervisor.api_service.network_response.DailyReportResponcse;
import com.dorrotia.parkinfrasupervisor.api_service.network_response.SummaryResponse;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetSummary {

    public void getSummary(GetSummaryCallBack callBack) {
        SoleInstance.getApiServiceInstance().getSummary(Constants.getHeaderMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SummaryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CompositeDisposable compositeDisposable = new CompositeDisposable();

                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(SummaryResponse summaryResponse) {

                        String msg = summaryResponse.getMsg();

                        // A success msg with no reports means nothing was issued today; this case
                        // gets its own text, while any other msg gets a generic one.
                        if (msg.equals("success")) {

                            if (summaryResponse.getDailyReportResponcseList() != null && summaryResponse.getDailyReportResponcseList().size() != 0) {
                                callBack.onSuccessForSummary(summaryResponse.getDailyReportResponcseList());
                            } else {
                                callBack.onErrorForSummary("No receipt generated for today");
                            }
                        } else {
                            callBack.onErrorForSummary("Something went wrong");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures pass on the exception's message, which may
                        // be null.
                        callBack.onErrorForSummary(e.getMessage());
                    }
                });
    }

    /**
     * Each getSummary call ends in exactly one of these two methods.
     */
    public interface GetSummaryCallBack {
        void onSuccessForSummary(List<DailyReportResponcse> dailyReportResponcse);

        void onErrorForSummary(String msg);
    }
}
