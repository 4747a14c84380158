// Stand-in for the device's touch-injection input service: keeps the last command and map it was sent.
package com.lorvirio.util.inject.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import inject.model.InjectMap;

public class InjectInputMethodService extends Service {
    public static Integer lastCommand;
    public static InjectMap lastMap;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("COMMAND")) {
            lastCommand = intent.getIntExtra("COMMAND", 0);
        }
        if (intent != null && intent.hasExtra("MAP")) {
            lastMap = intent.getParcelableExtra("MAP");
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
