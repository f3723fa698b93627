/*
 * Shows the phone contacts for one school and bus operator, split into five roles, and places
 * calls to them while keeping this screen in front. onCreate reads the school and bus from the
 * intent and calls populateContactDetails. Its network callback fills five shared lists and shows
 * the bus supervisor list first. A dropdown popup then swaps in one of five adapters, each reading
 * its own list. Tapping a phone row goes through dialCall, which checks the login's phone setting
 * and the CALL_PHONE permission. bPhoneFlag is set by dialCall and cleared by CallReceiver or a
 * permission answer, and it decides whether onPause pulls the task back to the front.
 */
package com.dravezo.busattendantps.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.Utils.AppCrashHandler;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.helper.AppConstants;
import com.dravezo.busattendantps.helper.SecurePreferences;
import com.dravezo.busattendantps.model.BusModel;
import com.dravezo.busattendantps.model.ContactModel;
import com.dravezo.busattendantps.model.ContactResponseModel;
import com.dravezo.busattendantps.model.LoginModel;
import com.dravezo.busattendantps.model.SchoolModel;
import com.dravezo.busattendantps.retrofit.RetrofitAPI;
import com.dravezo.busattendantps.retrofit.RetrofitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactActivityNew extends BaseActivity {
    /**
     * Request code passed to startActivityForResult on devices below Android M; onActivityResult
     * receives it but only logs.
     */
    private static int CallCode = 101;
    /**
     * Request code for the CALL_PHONE prompt; onRequestPermissionsResult only acts when the
     * returned code equals this value.
     */
    int MY_PERMISSIONS_REQUEST_PHONE_CALL = 0;
    /**
     * True from the moment dialCall starts a call or a permission prompt until the call goes idle
     * or the prompt is answered; while true, the onPause thread leaves the task in the background.
     */
    boolean bPhoneFlag = false;
    /**
     * The number tapped while CALL_PHONE was being asked for; onRequestPermissionsResult dials it
     * once the user allows calls.
     */
    String sPendingCallNumber;
    /**
     * Loaded once in onCreate and read by every view holder constructor, so adapters must not be
     * built before onCreate has set it.
     */
    Typeface oTF;
    CallReceiver oCallReceiver;
    BusModel oBus;
    SchoolModel oSchool;
    RecyclerView oLVContacts;
    LinearLayout oLLColleagueTypeDropdown;
    LinearLayout oLLContactBack;
    LinearLayout oLLMainContact;
    PopupWindow oPopupWindow_ColleagueType;
    TextView oTVColleagueType;
    /**
     * Row order of the dropdown; ColleagueTypeAdapterNew compares the tapped text against these
     * exact labels, so renaming one also requires changing the matching branch there.
     */
    String[] sColleagueType = {"Bus Supervisor", "Driver", "Lady Attendant", "Cleaner", "School"};
    /**
     * Filled once by the contact response and read live by the matching adapter on each bind;
     * until the response arrives, all five are empty and any chosen role shows no rows.
     */
    List<ContactModel> busSPList, driverList, ladyAttendantsList, cleanersList, schoolInchargesList;
    LoginModel.Data loginModel;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, which happens before its try block, so a receiver
        // is registered here even when the rest of onCreate failed.
        unregisterReceiver(oCallReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the process-wide default handler, so it also covers threads other than this
        // activity's, such as the one started in onPause.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ContactActivityNew.this));

        setName(ContactActivityNew.class.getName());
        setContentView(R.layout.activity_contact);

        // The receiver is registered here rather than in the manifest so it can write bPhoneFlag
        // on this instance directly.
        oCallReceiver = new CallReceiver();
        IntentFilter oIF = new IntentFilter();
        oIF.addAction("android.intent.action.PHONE_STATE");
        // Registered outside the try so that the unregisterReceiver call in onDestroy always has a
        // matching registration.
        registerReceiver(oCallReceiver, oIF);

        try {
            loginModel = AppConstants.getLoginModel(getApplicationContext());
            // Both extras are required: populateContactDetails dereferences oSchool and oBus, and
            // a missing extra makes it throw into its own catch, which hides the progress dialog
            // and reports the error.
            oBus = (BusModel) getIntent().getSerializableExtra("busobject");
            oSchool = (SchoolModel) getIntent().getSerializableExtra("schoolobject");

            oLLColleagueTypeDropdown = findViewById(R.id.llColleagueTypeDropdown);
            oLLMainContact = findViewById(R.id.llMainContact);
            oLLContactBack = findViewById(R.id.llContactBack);
            oTVColleagueType = findViewById(R.id.tvColleagueType);
            oLVContacts = findViewById(R.id.lvContacts);
            oLVContacts.setLayoutManager(new LinearLayoutManager(ContactActivityNew.this));

            oTF = Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");
            // Applies the font to the views under the main layout; list rows are inflated later,
            // so each view holder sets the same typeface itself.
            AppConstants.setFont(oLLMainContact, oTF);

            busSPList = new ArrayList<>();
            driverList = new ArrayList<>();
            ladyAttendantsList = new ArrayList<>();
            cleanersList = new ArrayList<>();
            schoolInchargesList = new ArrayList<>();

            // The lists must exist before this call because the asynchronous callback appends into
            // them.
            populateContactDetails();

            oLLContactBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records "yes" under "isback" in the "addroute" preferences before closing,
                    // so whatever reads that file can tell this screen was left by its back
                    // control.
                    SharedPreferences oSP = getSharedPreferences("addroute", MODE_PRIVATE);
                    SharedPreferences.Editor editor = oSP.edit();
                    editor.putString("isback", "yes");
                    // commit writes synchronously, so the value is stored before finish runs.
                    editor.commit();
                    finish();
                }
            });

            oLLColleagueTypeDropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("<><> Popupwindow " + oPopupWindow_ColleagueType);
                    // The same control both opens and closes the popup: a non-null field means a
                    // popup is showing, so it is dismissed and cleared, and the next tap builds a
                    // fresh one.
                    if (oPopupWindow_ColleagueType != null) {
                        oPopupWindow_ColleagueType.dismiss();
                        oPopupWindow_ColleagueType = null;
                        System.out.println("<><> Popupwindow ");
                    } else {
                        oPopupWindow_ColleagueType = new PopupWindow(ContactActivityNew.this);
                        View oView = LayoutInflater.from(ContactActivityNew.this).inflate(R.layout.layout_popup_colleaguetype, null);
                        oPopupWindow_ColleagueType.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Lets a touch outside the popup close it without choosing a role.
                        oPopupWindow_ColleagueType.setOutsideTouchable(true);
                        RecyclerView oRVColleagueType = oView.findViewById(R.id.lvColleagueTyype);
                        oPopupWindow_ColleagueType.setContentView(oView);
                        ColleagueTypeAdapterNew oGCTAdapter = new ColleagueTypeAdapterNew();
                        oRVColleagueType.setLayoutManager(new LinearLayoutManager(ContactActivityNew.this));
                        oRVColleagueType.setAdapter(oGCTAdapter);
                        // Anchors the popup directly below the tapped dropdown control with no
                        // offset.
                        oPopupWindow_ColleagueType.showAsDropDown(v, 0, 0);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during setup, such as a missing view or extra, is only written to the
            // app log and the screen stays open.
            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
        }
    }

    /**
     * Fetches all role contacts in one asynchronous call, using the stored token, the stored
     * "mobile_no" preference, the school ID and the bus operator ID. Retrofit delivers the
     * callback on the main thread, so it can touch views directly. The lists are appended rather
     * than replaced, so a second call would show every contact twice.
     */
    private void populateContactDetails() {
        try {
            showProgressDialog();
            RetrofitClientInstance.getRetrofitInstance()
                    .create(RetrofitAPI.class)
                    .getRouteContactDetail(AppConstants.getToken(ContactActivityNew.this),
                            SecurePreferences.getStringPreference(getApplicationContext(), "mobile_no"), oSchool.getSchoolID(), oBus.getBusOperatorID())
                    .enqueue(new Callback<ContactResponseModel>() {
                        @Override
                        public void onResponse(Call<ContactResponseModel> call, Response<ContactResponseModel> response) {
                            // Dismissed first in both callbacks so the dialog closes on every
                            // success, error and failure path.
                            hideProgressDialog();
                            if (response.code() == 200) {
                                try {
                                    ContactResponseModel oRTDM = response.body();
                                    if (oRTDM != null) {
                                        if (oRTDM.getSuccess()) {
                                            // A non-blank message in the data block is treated as
                                            // the whole result: it is shown as a toast and none of
                                            // the lists are filled, so the screen stays empty.
                                            if (!oRTDM.getData().getMessage().trim().isEmpty()) {
                                                showToast(oRTDM.getData().getMessage());
                                            } else {
                                                // Each role is copied only when the server returned
                                                // entries for it; an empty role leaves its list
                                                // empty, and that role's adapter then reports zero
                                                // rows.
                                                if (oRTDM.getData().getBusSupervisors().size() > 0) {
                                                    busSPList.addAll(oRTDM.getData().getBusSupervisors());
                                                }
                                                if (oRTDM.getData().getDrivers().size() > 0) {
                                                    driverList.addAll(oRTDM.getData().getDrivers());
                                                }
                                                if (oRTDM.getData().getLadyAttendants().size() > 0) {
                                                    ladyAttendantsList.addAll(oRTDM.getData().getLadyAttendants());
                                                }
                                                if (oRTDM.getData().getCleaners().size() > 0) {
                                                    cleanersList.addAll(oRTDM.getData().getCleaners());
                                                }
                                                if (oRTDM.getData().getSchoolIncharges().size() > 0) {
                                                    schoolInchargesList.addAll(oRTDM.getData().getSchoolIncharges());
                                                }
                                                // Bus supervisors are shown first to match the
                                                // dropdown's first label; the dropdown text itself
                                                // is not changed here.
                                                BusSupervisorAdapterNew oBSAdapter = new BusSupervisorAdapterNew();
                                                oLVContacts.setAdapter(oBSAdapter);
                                            }
                                        } else {
                                            // success false with a body: the top-level message is
                                            // shown and nothing is listed.
                                            showToast(oRTDM.getMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    AppCrashHandler.handle(e);
                                    // The log line carries the HTTP status message rather than the
                                    // exception text, which goes to AppCrashHandler instead.
                                    AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());

                                }
                            } else {
                                // Any status other than 200, including other 2xx codes, is shown
                                // to the user as the response's status message.
                                showToast(response.message());
                                AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ContactResponseModel> call, Throwable t) {
                            hideProgressDialog();
                            showToast(t.getMessage());
                            AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Reached when building the call throws synchronously, for example when oSchool or
            // oBus is null; the dialog opened above is closed here.
            hideProgressDialog();
            AppCrashHandler.handle(e);
        }

    }

    /**
     * Checks whether calling is allowed for the logged-in user and the CALL_PHONE permission, then
     * starts a direct ACTION_CALL to the given number. When the permission is missing, the number
     * is stored and the call resumes from onRequestPermissionsResult. A stored isPhone of "n", in
     * any case, blocks the call and shows the server-supplied disable message instead.
     */
    private void dialCall(String sPhoneNUmber) {
        if (loginModel.getIsPhone().equalsIgnoreCase("n")) {
            Toast.makeText(ContactActivityNew.this, loginModel.getSMSServiceDisableMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the dialer opens so that the onPause pulled in by the call screen leaves this
        // task in the background; CallReceiver clears it again on IDLE, and a failed start clears
        // it at once.
        bPhoneFlag = true;
        // Before Android M the permission is granted at install time, so the call is started
        // without a runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent oIntentCall = null;
            Uri uri = Uri.parse("tel:" + sPhoneNUmber);
            oIntentCall = new Intent(Intent.ACTION_CALL, uri);
            // Pinned to this telecom package; if no activity there handles the intent, the start
            // throws and the catch below reports it.
            oIntentCall.setPackage("com.android.server.telecom");
            oIntentCall.setData(uri);
            try {
                // Started for a result with CallCode; onActivityResult does nothing with the
                // outcome beyond logging.
                startActivityForResult(oIntentCall, CallCode);
            } catch (Exception e) {
                bPhoneFlag = false;
                AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                Toast.makeText(ContactActivityNew.this, "There is some technical issue with device. please contact support", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent oIntentCall = null;
            Uri uri = Uri.parse("tel:" + sPhoneNUmber);
            oIntentCall = new Intent(Intent.ACTION_CALL, uri);
            oIntentCall.setPackage("com.android.server.telecom");

            System.out.println("<><> 1  " + checkSelfPermission(Manifest.permission.CALL_PHONE));
            // Only a granted permission starts the call; the flag set above stays true while the
            // system permission prompt covers this screen, so onPause does not move the task
            // forward over the prompt.
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                oIntentCall.setData(uri);
                try {
                    startActivity(oIntentCall);
                } catch (Exception e) {
                    // The dialer never opened, so the flag is cleared at once; otherwise onPause
                    // would keep skipping the move to front until a PHONE_STATE idle arrived.
                    bPhoneFlag = false;
                    AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                    Toast.makeText(ContactActivityNew.this, "There is some technical issue with device. please contact support", Toast.LENGTH_SHORT).show();
                }
            } else {
                // requestPermissions returns at once without waiting for the user's answer; the
                // call is placed from onRequestPermissionsResult once the user allows it.
                sPendingCallNumber = sPhoneNUmber;
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_PHONE_CALL);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The flag is cleared here because the prompt that required it has closed. A granted
        // answer calls dialCall again, which sets the flag once more and now takes the granted
        // branch. A denial or an empty result, which happens when the prompt is cancelled, places
        // no call and leaves the pending number unused.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_PHONE_CALL) {
            bPhoneFlag = false;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialCall(sPendingCallNumber);
            }
        }
    }

    /**
     * Runs the check on a new thread so the 100 ms sleep does not block the main thread during
     * pausing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Bring this screen back to the front unless a call is in progress
        Thread oT1 = new Thread() {
            @Override
            public void run() {
                super.run();
                System.out.println("<><> Tasks ID " + getTaskId());
                ActivityManager oAM = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
                SharedPreferences oSPLauncher = getSharedPreferences("launcher", MODE_PRIVATE);
                try {
                    // Only acts when the app-wide current activity name still equals this class
                    // name; if another screen of the app has taken over, the thread returns and
                    // nothing is moved.
                    if (AttendantApp.getInstance().currentActivityName.equalsIgnoreCase(ContactActivityNew.class.getName())) {
                        // Short delay before reading the flags, giving a call or prompt started
                        // just before the pause time to record its state.
                        Thread.sleep(100);

                        // Both conditions must hold: no outgoing call or permission prompt in
                        // progress, and an "incomingcallstatus" of 0 in the "launcher"
                        // preferences, which is also the default when the key is absent. Example:
                        // after a call ends, IDLE clears bPhoneFlag; if the user then switches
                        // away with the status still 0, the task is moved back to the front.
                        if (!bPhoneFlag && oSPLauncher.getInt("incomingcallstatus", 0) == 0) {
                            oAM.moveTaskToFront(getTaskId(), 0);
                        }
                    } else {
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        oT1.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Receives the result of the pre-M call started with CallCode; nothing here depends on the
        // result code.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("<><> ActivityResult on Fragment Parents ");
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Receives PHONE_STATE broadcasts while this activity is registered. It reads only the call
     * state extra, and only IDLE changes the shared bPhoneFlag.
     */
    public class CallReceiver extends BroadcastReceiver {
        /**
         * Set on RINGING and never cleared or read within this class.
         */
        boolean isRinging = false;
        String number = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("android.intent.action.PHONE_STATE")) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // A PHONE_STATE intent without a state extra is ignored.
                if (state == null) {
                    return;
                }
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    isRinging = true;
                }
                // IDLE means no call is active, so onPause may again bring this screen forward;
                // OFFHOOK leaves the flag as it was.
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    System.out.println("<><> Call ended");
                    bPhoneFlag = false;
                }

            }
        }
    }

    /**
     * Lists the bus supervisor contacts; the same layout and holder shape is used by the driver,
     * lady attendant and cleaner adapters, which differ only in the list they read.
     */
    class BusSupervisorAdapterNew extends RecyclerView.Adapter<BusSupervisorAdapterNew.MyViewHolder> {
        public BusSupervisorAdapterNew() {

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater oLI = LayoutInflater.from(parent.getContext());
            View oView = oLI.inflate(R.layout.layout_single_contact, parent, false);
            MyViewHolder oViewHolder = new MyViewHolder(oView);
            return oViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Reads the shared list at bind time, so the adapter shows whatever the list holds
            // when RecyclerView asks, not a copy taken at construction.
            ContactModel oCM = busSPList.get(position);
            // The name shown for this role comes from getDriverName.
            holder.oTVContactName.setText(oCM.getDriverName());
            holder.oTVMobileNumber.setText(oCM.getMobileNumber());
            holder.oLLPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener is replaced on every bind, so a recycled row always dials
                    // the number of the contact it currently shows.
                    dialCall(oCM.getMobileNumber());
                }
            });


        }

        @Override
        public int getItemCount() {
            // Zero until the contact response arrives or when the server sent no bus supervisors.
            return busSPList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout oLLMain, oLLPhone;
            TextView oTVContactName, oTVMobileNumber;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                oLLMain = itemView.findViewById(R.id.llMain);
                oLLPhone = itemView.findViewById(R.id.llPhone);
                oTVContactName = itemView.findViewById(R.id.tvContactName);
                oTVMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
                // Uses the activity's typeface, which onCreate loads before any adapter exists.
                oTVContactName.setTypeface(oTF);
                oTVMobileNumber.setTypeface(oTF);
            }
        }
    }

    /**
     * Rows of the role dropdown popup, one per entry in sColleagueType.
     */
    private class ColleagueTypeAdapterNew extends RecyclerView.Adapter<ColleagueTypeAdapterNew.MyViewHolder> {
        public ColleagueTypeAdapterNew() {

        }

        @NonNull
        @Override
        public ColleagueTypeAdapterNew.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater oLI = LayoutInflater.from(parent.getContext());
            View oView = oLI.inflate(R.layout.layout_colleaguetype, parent, false);
            ColleagueTypeAdapterNew.MyViewHolder oViewHolder = new ColleagueTypeAdapterNew.MyViewHolder(oView);
            return oViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ColleagueTypeAdapterNew.MyViewHolder holder, int position) {
            // The row text is the label itself, and the click handler below routes on that text.
            holder.oTVColleagueTypeDropdown.setText(sColleagueType[position]);
            holder.oTVColleagueTypeDropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView oTV = (TextView) v;
                    // The chosen label is copied into the dropdown's header text, and that header
                    // text is what the branches below compare.
                    oTVColleagueType.setText(oTV.getText());
                    try {
                        // Closing and clearing the popup here keeps the toggle in the dropdown's
                        // click handler in step, so the next tap opens a fresh popup instead of
                        // only closing one.
                        if (oPopupWindow_ColleagueType != null) {
                            oPopupWindow_ColleagueType.dismiss();
                            oPopupWindow_ColleagueType = null;
                        }
                        // Case-insensitive match against the five labels; a label with no branch
                        // would update the header but leave the previous list showing.
                        if (oTVColleagueType.getText().toString().equalsIgnoreCase("Bus Supervisor")) {
                            BusSupervisorAdapterNew oRUAdapter = new BusSupervisorAdapterNew();
                            // A new adapter is attached for every selection; it reads the
                            // already-filled shared list, so no network call is repeated.
                            oLVContacts.setAdapter(oRUAdapter);
                        } else if (oTVColleagueType.getText().toString().equalsIgnoreCase("Driver")) {
                            DriverAdapterNew oDAdapter = new DriverAdapterNew();
                            oLVContacts.setAdapter(oDAdapter);
                        } else if (oTVColleagueType.getText().toString().equalsIgnoreCase("Lady Attendant")) {
                            LadyAttendantAdapterNew oLAAdapter = new LadyAttendantAdapterNew();
                            oLVContacts.setAdapter(oLAAdapter);
                        } else if (oTVColleagueType.getText().toString().equalsIgnoreCase("Cleaner")) {
                            CleanerAdapterNew oCAdapter = new CleanerAdapterNew();
                            oLVContacts.setAdapter(oCAdapter);
                        } else if (oTVColleagueType.getText().toString().equalsIgnoreCase("School")) {
                            SchoolInchargeAdapterNew oSIAdapter = new SchoolInchargeAdapterNew();
                            oLVContacts.setAdapter(oSIAdapter);
                        }

                    } catch (Exception e) {
                        // Failures while switching lists are only logged; the popup may already be
                        // closed at that point.
                        AppConstants.appendLog(getApplicationContext(), AppConstants.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Always five rows, one per role label.
            return sColleagueType.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView oTVColleagueTypeDropdown;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                oTVColleagueTypeDropdown = itemView.findViewById(R.id.tvColleagueTypeDropdown);
                oTVColleagueTypeDropdown.setTypeface(oTF);
            }
        }
    }

    /**
     * Lists drivers from driverList using the shared single-contact row.
     */
    class DriverAdapterNew extends RecyclerView.Adapter<DriverAdapterNew.MyViewHolder> {
        public DriverAdapterNew() {

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater oLI = LayoutInflater.from(parent.getContext());
            View oView = oLI.inflate(R.layout.layout_single_contact, parent, false);
            MyViewHolder oViewHolder = new MyViewHolder(oView);
            return oViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Bound fresh on each call, like the other contact adapters, so the row and its dial
            // target always agree.
            ContactModel oCM = driverList.get(position);
            holder.oTVContactName.setText(oCM.getDriverName());
            holder.oTVMobileNumber.setText(oCM.getMobileNumber());
            holder.oLLPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials through dialCall, so the phone setting and permission checks apply to
                    // every role.
                    dialCall(oCM.getMobileNumber());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the response arrives or when no drivers were returned.
            return driverList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout oLLMain, oLLPhone;
            TextView oTVContactName, oTVMobileNumber;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                oLLMain = itemView.findViewById(R.id.llMain);
                oLLPhone = itemView.findViewById(R.id.llPhone);
                oTVContactName = itemView.findViewById(R.id.tvContactName);
                oTVMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
                oTVContactName.setTypeface(oTF);
                oTVMobileNumber.setTypeface(oTF);
            }
        }
    }

    /**
     * Lists lady attendants from ladyAttendantsList, with the same row layout and click behaviour
     * as the driver list.
     */
    class LadyAttendantAdapterNew extends RecyclerView.Adapter<LadyAttendantAdapterNew.MyViewHolder> {
        public LadyAttendantAdapterNew() {

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater oLI = LayoutInflater.from(parent.getContext());
            View oView = oLI.inflate(R.layout.layout_single_contact, parent, false);
            MyViewHolder oViewHolder = new MyViewHolder(oView);
            return oViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            ContactModel oCM = ladyAttendantsList.get(position);
            // Names for this role are also read through getDriverName.
            holder.oTVContactName.setText(oCM.getDriverName());
            holder.oTVMobileNumber.setText(oCM.getMobileNumber());
            holder.oLLPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialCall(oCM.getMobileNumber());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the response arrives or when none were returned.
            return ladyAttendantsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout oLLMain, oLLPhone;
            TextView oTVContactName, oTVMobileNumber;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                oLLMain = itemView.findViewById(R.id.llMain);
                oLLPhone = itemView.findViewById(R.id.llPhone);
                oTVContactName = itemView.findViewById(R.id.tvContactName);
                oTVMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
                oTVContactName.setTypeface(oTF);
                oTVMobileNumber.setTypeface(oTF);
            }
        }
    }

    /**
     * Lists cleaners from cleanersList, with the same row layout and click behaviour as the driver
     * list.
     */
    class CleanerAdapterNew extends RecyclerView.Adapter<CleanerAdapterNew.MyViewHolder> {
        public CleanerAdapterNew() {

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater oLI = LayoutInflater.from(parent.getContext());
            View oView = oLI.inflate(R.layout.layout_single_contact, parent, false);
            MyViewHolder oViewHolder = new MyViewHolder(oView);
            return oViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            ContactModel oCM = cleanersList.get(position);
            // Names for this role are also read through getDriverName.
            holder.oTVContactName.setText(oCM.getDriverName());
            holder.oTVMobileNumber.setText(oCM.getMobileNumber());
            holder.oLLPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialCall(oCM.getMobileNumber());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the response arrives or when no cleaners were returned.
            return cleanersList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout oLLMain, oLLPhone;
            TextView oTVContactName, oTVMobileNumber;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                oLLMain = itemView.findViewById(R.id.llMain);
                oLLPhone = itemView.findViewById(R.id.llPhone);
                oTVContactName = itemView.findViewById(R.id.tvContactName);
                oTVMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
                oTVContactName.setTypeface(oTF);
                oTVMobileNumber.setTypeface(oTF);
            }
        }
    }

    /**
     * Lists the school contacts. Unlike the other four adapters, it shows a section line and reads
     * the incharge name and number fields.
     */
    class SchoolInchargeAdapterNew extends RecyclerView.Adapter<SchoolInchargeAdapterNew.MyViewHolder> {
        public SchoolInchargeAdapterNew() {

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater oLI = LayoutInflater.from(parent.getContext());
            View oView = oLI.inflate(R.layout.layout_single_contact, parent, false);
            MyViewHolder oViewHolder = new MyViewHolder(oView);
            return oViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            ContactModel oCM = schoolInchargesList.get(position);
            // Shows the section line in addition to the name and number carried by the other
            // roles.
            holder.oTVSection.setText(oCM.getSection());
            holder.oTVContactName.setText(oCM.getInchargeName());
            holder.oTVMobileNumber.setText(oCM.getInchargeNumber());
            holder.oLLPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the incharge number, which is the same number shown in the row.
                    dialCall(oCM.getInchargeNumber());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the response arrives or when the school sent no contacts.
            return schoolInchargesList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout oLLMain, oLLPhone;
            TextView oTVSection, oTVContactName, oTVMobileNumber;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                oLLMain = itemView.findViewById(R.id.llMain);
                oLLPhone = itemView.findViewById(R.id.llPhone);
                oTVSection = itemView.findViewById(R.id.tvSection);
                oTVContactName = itemView.findViewById(R.id.tvContactName);
                oTVMobileNumber = itemView.findViewById(R.id.tvMobileNumber);
                // The section view is made visible only in this holder; the other role adapters
                // inflate the same layout but never touch it.
                oTVSection.setVisibility(View.VISIBLE);
                oTVSection.setTypeface(oTF);
                oTVContactName.setTypeface(oTF);
                oTVMobileNumber.setTypeface(oTF);
            }
        }
    }
}
