/*
 * Extends the Unity player activity with public methods that send device data back to Unity and
 * open two other apps. GetPhoneNumber and getAccount return nothing to their caller; their results
 * go out through UnityPlayer.UnitySendMessage to the DataObject object, as CheckPhoneNumber or
 * CheckEmail. StartCashbee and StartBigKing follow one pattern: check whether a package is
 * installed, launch it if so, and otherwise open its store page. The phone number read is also
 * kept in a shared static field.
 */
package com.bellelin.makgo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.regex.Pattern;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Holds the number from the last GetPhoneNumber call, and stays empty until that method runs
     * while the SIM state is anything other than absent.
     */
    public static String PhoneNumber = "";
    TelephonyManager tm;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
    //내 휴대전화가 개통되어있고 심카드가 꽂혀있는지 아닌지 확인
    public void GetPhoneNumber() {
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Only the absent state is excluded, so unknown or locked SIM states still reach
        // getLine1Number, which may return null or an empty string.
        if(tm.getSimState()!=TelephonyManager.SIM_STATE_ABSENT){
            PhoneNumber = tm.getLine1Number();
            UnityPlayer.UnitySendMessage("DataObject", "CheckPhoneNumber", PhoneNumber);
        }
    }
    // 이메일 주소 허용 체크
    public void getAccount(){
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(this).getAccounts();
        // Sends one CheckEmail message for each account whose name matches the email pattern, so
        // zero, one or several messages may arrive; names that don't match are skipped.
        for(Account account : accounts){
            if(emailPattern.matcher(account.name).matches()){
                String email = account.name;
                UnityPlayer.UnitySendMessage("DataObject", "CheckEmail", email);
            }
        }
    }

    // 캐쉬비설치되어있는지확인하고 실행하기
    public void StartCashbee(){
        PackageManager mpackageManager = getPackageManager();
        try{
            // 설치되어있는지 확인 -> 예외처리
            mpackageManager.getApplicationInfo("techbill.coinbox",PackageManager.GET_META_DATA);
            // 실행하기
            Intent intent = mpackageManager.getLaunchIntentForPackage("techbill.coinbox");
            startActivity(intent);
        }catch(PackageManager.NameNotFoundException e){
            // 예외처리
            // 구글 플레이 스토어로 이동해서 다운로드하기
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"techbill.coinbox"));
            try{
                startActivity(intent);
            }catch(ActivityNotFoundException ignored){
                // No store app on this device: there is nothing to open.
            }
        }
    }

    /**
     * Uses the same flow as StartCashbee for a different package: getApplicationInfo throws if it
     * is missing, then the store page opens.
     */
    public void StartBigKing(){
        PackageManager mpackageManager = getPackageManager();
        try{
            mpackageManager.getApplicationInfo("com.bellelin.newbigking", PackageManager.GET_META_DATA);
            Intent intent = mpackageManager.getLaunchIntentForPackage("com.bellelin.newbigking");
            startActivity(intent);
        }catch(PackageManager.NameNotFoundException e){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.bellelin.newbigking"));
            try{
                startActivity(intent);
            }catch(ActivityNotFoundException ignored){
                // No store app on this device: there is nothing to open.
            }
        }
    }
}
