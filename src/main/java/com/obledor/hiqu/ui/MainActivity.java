package com.obledor.hiqu.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obledor.hiqu.R;
import com.obledor.hiqu.common.ui.CustomUrlSpan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MainActivity extends AppCompatActivity {

    /**
     * Names are separated by the ideographic comma 、 and none may contain a plain comma, because
     * the saved record uses ',' as its field separator.
     */
    public static final String Usernames = "一抹淡影、王不留行、白马山庄、难得兴趣、半世浮生、" +
            "讽刺将军、心皇巩心、和好算了、春风乍起、一尺江山、关于昨天、最冷一天、十里青山、" +
            "九里清欢、傲世九天、缠绕着我、原本模样、身世相妨、北巷以北、忆我清水、三巡酒过、" +
            "待绾之人、附送成长、反手入怀、保留回忆、五好青年、青街小巷";
    /**
     * Upper bound for avatarIndex; setAgree picks a value from 1 to this number inclusive.
     */
    public static final int AvatarCnt = 21;
    private static final int OPEN_SET_REQUEST_CODE = 100;
    /**
     * Identity shared across the app; set by checkAgree on start or by setAgree on consent, and
     * empty or zero until one of them succeeds.
     */
    public static int userId;
    public static int avatarIndex;
    public static String username = "";
    public View promptLayer;
    public TextView promptTips;
    public Button agree;
    public Button disagree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_running, R.id.navigation_mine)
                .build();

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);

        // Runs before the consent prompt is shown, so the permission dialogs can appear even while
        // the prompt is still up.
        requestPermissions();




        promptLayer = findViewById(R.id.promptLayer);
        promptTips = findViewById(R.id.promptTips);
        disagree = findViewById(R.id.disagree);
        agree = findViewById(R.id.agree);

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the identity before hiding the prompt; if the write fails, the statics
                // still hold the new identity for this session, but the prompt returns on the next
                // launch.
                setAgree();
                promptLayer.setVisibility(View.GONE);
            }
        });

        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.exit(0);
            }
        });
        // Must run before the text is used, so the links already open through CustomUrlSpan when
        // the prompt first appears.
        interceptHyperLink(promptTips);
        boolean hasAgree = checkAgree();
        promptLayer.setVisibility(hasAgree ? View.GONE : View.VISIBLE);

    }

    /**
     * Expects one line of the form "id,avatar,name", for example "523401,7,一抹淡影". A missing file,
     * a null line, a non-numeric field or fewer than three fields throws inside the try, and the
     * method returns false, so the prompt is shown again.
     */
    public boolean checkAgree(){
        try (InputStream inputStream = openFileInput("agree")) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String data = bufferedReader.readLine();
            System.out.println("Data: " + data);

            userId = Integer.parseInt(data.split(",")[0]);
            avatarIndex = Integer.parseInt(data.split(",")[1]);
            username = data.split(",")[2];
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public void setAgree(){
        // Math.random() is in [0,1), so the inner value is in [-100000, 900000); the cast
        // truncates toward zero and +100000 gives 0..999999. For example, 0.5 gives 400000, then
        // 500000.
        userId = (int) (Math.random() * 1000000 - 100000) + 100000;
        // For example, random 0.99 gives 1 + 20.79 = 21.79, which floors to 21; random 0 gives 1.
        avatarIndex = (int) Math.floor(1+Math.random()*(MainActivity.AvatarCnt));
        String[] usernameList = Usernames.split("、");
        username = usernameList[(int) Math.floor(Math.random()*usernameList.length)];
        String data = userId + "," + avatarIndex + "," + username;

        try {
            // MODE_PRIVATE replaces any earlier content, so only the latest identity is kept.
            FileOutputStream fileOutputStream = openFileOutput("agree", Context.MODE_PRIVATE);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            bufferedWriter.write(data);
            bufferedWriter.close();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private void interceptHyperLink(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  //获取所有URLSpan
            if (urls.length == 0) return;
            // Edits a copy of the text; span positions are still read from the original sp,
            // because after removeSpan the copy no longer knows where the old span was.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan url : urls) {
                String url_string = url.getURL();
                if(url_string.indexOf("http://")==0)        //是网络连接再替换
                {
                    System.out.println("url: "+url_string);
                    CustomUrlSpan customUrlSpan = new CustomUrlSpan(this, url_string);
                    style.removeSpan(url);
                    style.setSpan(customUrlSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(style);
        }
    }


    void requestPermissions(){
        // ACTIVITY_RECOGNITION is a runtime permission only from Android Q on, so it is asked for
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            requestPermission(Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        }else{
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        }
    }

    /**
     * All listed permissions are requested together if even one of them is not yet granted; the
     * answer arrives in onRequestPermissionsResult under OPEN_SET_REQUEST_CODE.
     */
    void requestPermission(String... permissions) {
        if(!checkPermission(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, OPEN_SET_REQUEST_CODE);
        }
    }

    /**
     * Stops at the first permission that is not granted and returns false; the permissions before
     * it are logged as granted.
     */
    public boolean checkPermission(String... permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(this, permission)!=PackageManager.PERMISSION_GRANTED)
            {
                System.out.println("[权限]"+permission+" 申请失败");
                return false;
            }else{
                System.out.println("[权限]"+permission+" 申请成功");
            }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == OPEN_SET_REQUEST_CODE) {
            // Any denied permission closes the activity through finish(); the loop still logs the
            // remaining results.
            for (int i = 0; i<permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    System.out.println("[权限]"+permissions[i]+" 申请成功");
                }else{
                    System.out.println("[权限]"+permissions[i]+" 申请失败");
                    finish();
                }
            }
        }
    }
}
