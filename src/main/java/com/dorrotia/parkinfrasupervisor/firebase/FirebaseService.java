/*
 * Receives push data messages, stores any receipt they carry in the local database, and shows a
 * notification that opens the exit vehicle screen. A receipt's JSON is parsed with the shared Gson
 * instance, and its additional-costing JSON is expanded into a list. The entity is then inserted
 * on an IO thread. The notification follows, using the message title and content or fallback text.
 */
package com.dorrotia.parkinfrasupervisor.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.reflect.TypeToken;
import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.exit_vehicle.ExitVehicleActivity;
import com.dorrotia.parkinfrasupervisor.uitls.Converters;
import com.dorrotia.parkinfrasupervisor.uitls.SoleInstance;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class FirebaseService extends FirebaseMessagingService {

    /**
     * Only the base behaviour runs; the refreshed token is not saved or sent anywhere here.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);


    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        // Messages with an empty data map are ignored, so this method neither stores nor shows
        // anything for them.
        if (remoteMessage.getData().size() > 0) {
            if(remoteMessage.getData().get("receipt")!=null){
                String receipt=remoteMessage.getData().get("receipt");
                // Parsing runs on this thread before the notification is built. If the JSON cannot
                // be parsed, the exception leaves this method and no notification appears.
                dataManipulation(receipt);
            }


            String title = remoteMessage.getData().get("title");
            String content = remoteMessage.getData().get("content");

            // A missing or empty title or content falls back to fixed text, so a receipt-only
            // message still produces a notification.
            if (title == null || title.isEmpty()) {
                title = "Park infra";
            }

            if (content == null || content.isEmpty()) {
                content = "New receipt for your site";
            }

            sendNotification(title,content);

        }

    }

    private void sendNotification(String title, String content) {


        Intent notificationIntent = new Intent(getApplicationContext(), ExitVehicleActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the current time cast to int, so successive notifications usually
        // get distinct PendingIntents rather than updating one another.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis()),
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The title serves as both channel id and name, so each new title registers another
            // channel. Creating a channel again with an existing id does not change its
            // importance.
            NotificationChannel notificationChannel = new NotificationChannel(title, title, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(content);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);

            mNotificationManager.createNotificationChannel(notificationChannel);


            Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder mBuilder = new Notification.Builder(this, title);

            mBuilder.setContentTitle(title);
            mBuilder.setContentText(content);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setAutoCancel(true);
            mBuilder.setChannelId(title);
            inboxStyle.setBigContentTitle(title);
            inboxStyle.addLine(content);
            mBuilder.setStyle(inboxStyle);
            mBuilder.setContentIntent(contentIntent);
            // The tag is the title and the id is the time-based int, so notifications stack unless
            // both the tag and the id match.
            notificationManager.notify(title, (int) System.currentTimeMillis(), mBuilder.build());
        } else {

            // Before O there are no channels, so the default notification sound is set on the
            // builder directly.
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder mBuilder = new Notification.Builder(this);

            mBuilder.setContentTitle(title);
            mBuilder.setContentText(content);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(notificationSound);
            inboxStyle.setBigContentTitle(title);
            inboxStyle.addLine(content);
            mBuilder.setStyle(inboxStyle);
            mBuilder.setContentIntent(contentIntent);
            notificationManager.notify(title, (int) System.currentTimeMillis(), mBuilder.build());
        }
    }

    private InOutEntity fromString(String s) {
        // Parses the JSON with the app's shared Gson instance; malformed JSON throws from
        // fromJson.
        Type type = new TypeToken<InOutEntity>() {
        }.getType();
        return SoleInstance.getGsonInstance().fromJson(s, type);
    }

    private void dataManipulation(String receipt) {

         InOutEntity inOutEntity =fromString(receipt);

        // The additional costing arrives as a JSON string inside the receipt and is expanded into
        // the list field before saving.
        inOutEntity.setAdditionalCostingList(Converters.fromString(inOutEntity.getAdditionalCostingJson()));


        Log.d("Log06",inOutEntity+"");

        // The insert runs on the IO scheduler and its result is delivered on the main thread. The
        // observer takes no action on completion or error, so the outcome of the insert is not
        // shown to the user.
        Completable.fromAction(()->SoleInstance.getAppDatabase().inOutDao().insertInOut(inOutEntity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                CompositeDisposable compositeDisposable=new CompositeDisposable();
                compositeDisposable.add(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
