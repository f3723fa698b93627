/*
 * Records camera video into an mp4 in a "videos" folder under the app's files directory and, once
 * the user taps upload in a dialog, sends that file's absolute path and the recording's start time
 * to the backend for the current trip route. Start and stop buttons are toggled so only one is
 * enabled at a time. startRecording sets the recorder, file and timestamp fields that
 * stopRecording and uploadVideo then read. Upload results are shown only as toasts.
 */
package com.dravezo.busattendantps.ui;

import android.app.Dialog;
import android.media.MediaRecorder;
import android.os.Bundle;

import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivityVideoBinding;
import com.dravezo.busattendantps.databinding.LayoutDialogVideouploadBinding;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.ResponseModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records a video of the trip from the camera into app storage and, on upload, registers the
 * file with the trip (update-video-data).
 */
public class VideoActivity extends BaseActivity {
    private ActivityVideoBinding binding;
    /**
     * A new recorder is built on every start and released on every stop; stop can only run after a
     * successful start, because the stop button is enabled only then.
     */
    private MediaRecorder oRecorder;
    private File oVideoFile;
    /**
     * Taken when recording starts, so the upload reports the start time of the video rather than
     * the time of the upload.
     */
    private String sVideoDateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setName(VideoActivity.class.getName());
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Disabled until a recorder has started, so stopRecording cannot run before oRecorder
        // exists.
        binding.stopRecord.setEnabled(false);
        binding.startRecord.setOnClickListener(v -> startRecording());
        binding.stopRecord.setOnClickListener(v -> stopRecording());
        binding.llExit.setOnClickListener(v -> finish());
    }

    private void startRecording() {
        try {
            // Read before the file and recorder are set up, so it marks the start of this
            // recording.
            sVideoDateTime = AppConstants.getCurrentDateTime();
            File oDir = new File(getFilesDir(), "videos");
            // mkdirs does nothing when the folder already exists, so repeated recordings share it.
            oDir.mkdirs();
            // The millisecond timestamp gives each recording its own file name.
            oVideoFile = new File(oDir, "trip_" + System.currentTimeMillis() + ".mp4");
            oRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, then prepare before start; swapping them throws IllegalStateException.
            oRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            oRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            oRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            oRecorder.setOutputFile(oVideoFile.getAbsolutePath());
            oRecorder.setPreviewDisplay(binding.surfaceView.getHolder().getSurface());
            oRecorder.prepare();
            oRecorder.start();
            // The buttons switch only after start succeeds; on an exception both stay as they were
            // and start can be tapped again.
            binding.startRecord.setEnabled(false);
            binding.stopRecord.setEnabled(true);
        } catch (Exception e) {
            AppCrashHandler.handle(e);
            showToast("Unable to start recording");
        }
    }

    private void stopRecording() {
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, such
            // as a stop right after start; catching it lets release and the button reset still
            // run.
            oRecorder.stop();
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
        oRecorder.release();
        binding.stopRecord.setEnabled(false);
        binding.startRecord.setEnabled(true);
        // The upload is offered only through this dialog; closing it without tapping leaves the
        // file in storage without telling the backend.
        final Dialog oDialog = new Dialog(this);
        LayoutDialogVideouploadBinding dialogBinding = LayoutDialogVideouploadBinding.inflate(getLayoutInflater());
        oDialog.setContentView(dialogBinding.getRoot());
        dialogBinding.llUploadVideo.setOnClickListener(v -> {
            oDialog.dismiss();
            uploadVideo();
        });
        oDialog.show();
    }

    private void uploadVideo() {
        // Sends the last recording's path and start time with the stored token and the trip's
        // "transactionrouteid" preference.
        RetrofitClientInstance.getRetrofitInstance().create(RetrofitAPI.class).uploadVideoData(AppConstants.getToken(this),
                SecurePreferences.getStringPreference(this, "transactionrouteid"), oVideoFile.getAbsolutePath(), sVideoDateTime)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // A non-200 status shows the HTTP reason phrase; on 200 the body's success
                        // flag chooses between the success text and the server's message.
                        if (response.code() != 200) {
                            showToast(response.message());
                        } else if (response.body().getSuccess()) {
                            showToast("Video uploaded successfully.");
                        } else {
                            showToast(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        showToast(t.getMessage());
                    }
                });
    }
}
