/*
 * Implements the ZSBaseSDK channel hooks and answers within the app. Login reports LOGIN_SUCCESS
 * at once, with a fixed access token and a newly generated random openid. Exit reports
 * EXIT_SUCCESS at once, and both go through onCabbageCallBack. The other hooks return without
 * reporting anything, and getInstance supplies one shared instance.
 */
package com.zs.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import work.zs.sdk.base.ZSBaseSDK;

public class ZSSDKClient  extends ZSBaseSDK{
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance. The
	 * second null check, inside the lock, stops two threads from each creating one.
	 */
	private static volatile ZSSDKClient sInst = null;
	private Context mContext ;

	public static ZSSDKClient getInstance(){
		if(sInst == null){
			synchronized (ZSSDKClient.class) {
				if (sInst == null){
					sInst = new ZSSDKClient();
				}
			}
		}
		return sInst;
	}
	

	@Override
	public void init(Context mContext ){
		
	}
	@Override
	public void doLogin() {
		Log.d("GQ" , "CHANNEL LOGIN");
		Bundle vBundle  = new Bundle();
		vBundle.putString("access_token","0000000");
		// Each login produces a new 35-character openid, so repeated logins never reuse the same
		// id.
		vBundle.putString("openid",getRandomNumAndChacters(35));
		onCabbageCallBack("LOGIN_SUCCESS",vBundle);
		return;
	}
	@Override
	public void doLogout() {
		
	}
	@Override
	public void doLogout(boolean flag){
		
	}

	@Override
	public void doPay(Bundle params) {
		Log.d("XCC", "渠道支付成功");
		return;
	}
	@Override
	public void doSubmitACHV(Bundle params) {
		return;
	}
	@Override
	public void doExitApp() { 
		Bundle vBundle = new Bundle();
		vBundle.putString("exit_existed", "1");
		onCabbageCallBack("EXIT_SUCCESS",vBundle);

	}
	@Override
	public void onStart() {

	}
	@Override
	public void onResume() {

	}
	@Override
	public void onPause() {

	}
	@Override
	public void onStop() {

	}
	@Override
	public void onRestart() {

	}
	@Override
	public void onDestroy() {

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	@Override
	public void onNewIntent(Intent intent) {

	}


	@Override
	public void startCpaturer(Bitmap bitmap) {

	}

	@Override
	public String getChannelOrderData() {
		return null;
	}

	@Override
	public Bundle serverPayResult() {
		return null;
	}

	//产生随机的数字相加和字符相加的随机数，可用来当做渠道的openid来服务于SDK接入  
    public static String getRandomNumAndChacters(int length) {  
        String val = "";  
        // The whole string is redrawn while validate says it is all digits or all letters, so the
        // result always mixes both. length must be at least 2, because a single character is
        // always one or the other.
        do {  
            val = "";  
            Random random = new SecureRandom();  
              
            //参数length，表示生成几位随机数  
            for(int i = 0; i < length; i++) {  
                boolean isCharOrNum = random.nextBoolean();  
                //输出字母还是数字  
                if( isCharOrNum ) { 
                    // Each position is a letter or a digit with equal chance. A letter is upper or
                    // lower case with equal chance: 65 is 'A' and 97 is 'a', plus an offset from 0
                    // to 25.
                    int choice = random.nextBoolean() ? 65 : 97; 
                    val += (char) (choice + random.nextInt(26));  
                } else { 
                	val += String.valueOf(random.nextInt(10));  
                }  
            }  
        }  
        while (validate ( val ));  
        return val;  
    }  
    public static boolean validate(String orignVal) {
        //判断是否全为数字或全为字母  
        Pattern p = Pattern.compile("^([0-9]+)|([A-Za-z]+)$");  
        Matcher m = p.matcher(orignVal);  
        return m.matches();  
    }  
    

}
