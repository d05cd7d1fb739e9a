package com.velsavio.DisplayServices;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.velsavio.Utils.PreferenceStore;
import com.velsavio.Views.Activities.AmoledDisplay;

/**
 * The AMOLED display work: opens AmoledDisplay, in a new task, on the photo that Set AMOLED kept
 * under "AmoledUri".
 */
public class WorkManagers extends Worker {

    public WorkManagers(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, AmoledDisplay.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("imageUri", new PreferenceStore(context).getString("AmoledUri"));
        context.startActivity(intent);
        return Result.success();
    }
}
