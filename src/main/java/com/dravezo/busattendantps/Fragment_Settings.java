/*
 * Builds a settings screen whose rows each start an outside action when tapped: a back row that
 * stores a flag in shared preferences and finishes the hosting activity, an email composer, a
 * phone call, and several web pages opened through ACTION_VIEW. onCreateView inflates the layout
 * first and then calls setObjects, because every row is looked up from the stored root view and
 * given its own anonymous click listener. Each listener wraps its work in try/catch. In the call
 * and web rows, a missing handler app shows a contact-administrator toast. Any other exception is
 * passed to Common.appendLog under the name Errorlog with a timestamp and class name.
 */
package com.dravezo.busattendantps;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Fragment_Settings extends Fragment {
    /**
     * Root of the inflated layout; setObjects looks up every row from it, so it must be assigned
     * before that call.
     */
    View oView;
    LinearLayout oLLSettingsBack, oLLMainSettings, oLLReportIssue, oLLCallSupport,
            oLLRateGooglePlay, oLLLikeFacebook, oLLTermsCondition, oLLPrivacyPolicy, oLLDisclaimer,oLLWebsite;
    /**
     * Created in setObjects and shared by all listeners for logging and timestamps; it stays null
     * until setObjects has run.
     */
    Common oCommon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Installs a process-wide handler for uncaught exceptions on threads that have no handler
        // of their own, bound to the current activity; it is replaced again each time this view is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        // With a null parent, the layout_ attributes on the XML root have no parent to build
        // layout parameters from, so they are ignored; the fragment manager attaches the returned
        // view to the container.
        oView=inflater.inflate(R.layout.layout_settings,null);
        setObjects();
        return oView;
    }

    private void setObjects() {
        oLLSettingsBack =oView.findViewById(R.id.llSettingsBack);
        oLLMainSettings =oView.findViewById(R.id.llMainSettings);
        oLLReportIssue  =oView.findViewById(R.id.llReportIssue);
        oLLCallSupport  =oView.findViewById(R.id.llCallSupport);
        oLLRateGooglePlay   =oView.findViewById(R.id.llRateGooglePlay);
        oLLLikeFacebook     =oView.findViewById(R.id.llLikeFacebook);
        oLLTermsCondition   =oView.findViewById(R.id.llTermsCondition);
        oLLPrivacyPolicy    =oView.findViewById(R.id.llPrivacyPolicy);
        oLLDisclaimer       =oView.findViewById(R.id.llDisclaimer);
        oLLWebsite          =oView.findViewById(R.id.llWebsite);
        oCommon=new Common(getActivity());
        // The typeface is read from assets on every view creation and passed to Common.setFont
        // together with the main settings container, not with a single text view.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "roboto_regular.ttf");
        oCommon.setFont(oLLMainSettings, font);
        oLLSettingsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // commit writes synchronously, so isback=yes is stored in the addroute
                    // preferences before finish closes the hosting activity; apply would write in
                    // the background instead.
                    SharedPreferences sharedPreferences=getActivity().getSharedPreferences("addroute",Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("isback","yes");
                    editor.commit();
                    getActivity().finish();
                }catch (Exception e) {
                    // Because this runs inside an anonymous listener, getClass names the listener
                    // class rather than the fragment, and the parts are joined with >> separators.
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }
        });
        oLLReportIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // ACTION_SEND with the rfc822 type limits the choice to apps that accept
                    // email, and createChooser shows the picker every time instead of using a
                    // remembered default.
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    i.putExtra(Intent.EXTRA_TEXT, "message");
                    i.setType("message/rfc822");
                    startActivity(Intent.createChooser(i, "Choose an Email client :"));
                }catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }
        });
        oLLCallSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_CALL places the call without a confirmation step and needs the
                    // CALL_PHONE permission; without it startActivity throws a SecurityException,
                    // which reaches the generic catch and is only logged.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:000000000000"));
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Please contact administrator",Toast.LENGTH_SHORT).show();
                }catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }
        });
        oLLRateGooglePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Opens the URI in whichever app handles ACTION_VIEW for it; if no such app
                    // exists, the user sees the toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.google.com"));
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Please contact administrator",Toast.LENGTH_SHORT).show();
                }catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }
        });
        oLLLikeFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.facebook.com/permalink.php?story_fbid=1000000000000001&id=1000000000000002"));
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Please contact administrator",Toast.LENGTH_SHORT).show();
                }catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }
        });
        oLLTermsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The address is built from a shared base plus a page path, and the privacy
                    // and disclaimer rows use the same base, so a host change has to be made in
                    // all three strings.
                    String terms = "https://attendantapp.vendor.example/" + "schoolbustracker/termsandcondition.html";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(terms));
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Please contact administrator",Toast.LENGTH_SHORT).show();
                }catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }
        });
        oLLPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String privacy = "https://attendantapp.vendor.example/" + "schoolbustracker/privacypolicy.html";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(privacy));
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Please contact administrator",Toast.LENGTH_SHORT).show();
                }catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }
        });
        oLLDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String disclaimer = "https://attendantapp.vendor.example/" + "schoolbustracker/disclaimer.html";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(disclaimer));
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Please contact administrator",Toast.LENGTH_SHORT).show();
                }catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }
        });
        oLLWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.vendor.example"));
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Please contact administrator",Toast.LENGTH_SHORT).show();
                }catch (Exception e) {
                    oCommon.appendLog("Errorlog", oCommon.getCurrentDateTime() + ">>" + getClass().getName() + ">>" + e.toString());
                }
            }
        });
    }
}
