package org.cocos2dx.jmsmjgame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.pay.wxpay.WXPay;
import org.cocos2dx.pay.wxpay.WxConstants;
import org.cocos2dx.util.FileUtil;
import org.cocos2dx.util.PhoneUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.xianliao.im.sdk.api.ISGAPI;
import org.xianliao.im.sdk.api.SGAPIFactory;
import org.xianliao.im.sdk.modelmsg.SGImageObject;
import org.xianliao.im.sdk.modelmsg.SGMediaMessage;
import org.xianliao.im.sdk.modelmsg.SGTextObject;
import org.xianliao.im.sdk.modelmsg.SendMessageToSG;

public class CCXGame extends Cocos2dxActivity {
		
	private static final String[] PHONES_PROJECTION = new String[] {
		Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID }; 
	
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	private static final int PHONES_CONTACT_ID_INDEX = 3;
	
	
	private void getPhoneContacts()
	{
		Cursor phoneCursor = getContentResolver().query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				nativeInitNamesAndNumbers(phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX), phoneCursor.getString(PHONES_NUMBER_INDEX), phoneCursor.getInt(PHONES_PHOTO_ID_INDEX));
			}
			phoneCursor.close();
		}
	}

	private void set_unique_id_to_cpp() {
		nativeSetupMyUniqueID(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public static double dlat = 0.0;
	public static double dlng = 0.0;
	
	private static Tencent mTencent;	
	
	private UserInfo mqqInfo;
	
	public LocationManager mgr = null;
	
	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE  = 6;
	
	public static native void nativeSetupMyUniqueID(String uniqueID);
	public static native void nativeSetupPhoneType(String phoneType);
	public static native void nativeSendIP(String ip);
	public static native void nativeInitNamesAndNumbers(String displayName, String phoneNumber,int photoID);
	public static native void nativeStopMediaAnimation();
	public static native void nativeQQLogin(String id,String nickname);
	public static native void nativeWXLogin(String id,String nickname);
	public static native void nativeAliPayCallBack(String outTradeNo,String resultStatus,boolean flag,String tradeNo);
	public static native void nativeWebViewEnable();
	public static native void nativeHideLoadingCallBack();
	public static native void nativeRemoveFile(String removeFile);
	
	private static QQAuth mQQAuth;
	
	FrameLayout.LayoutParams mlytp;
	
	public static CCXGame instance;
	private static Geocoder geocoder;
	
	private static IWXAPI  wx_api;
	
	private static ISGAPI  xl_api;
	private static final String xl_appID = "";
	
	public int m_Width;
	public int m_Height;
	
	public float m_fX;
	public float m_fY;

	RelativeLayout.LayoutParams Btn_lpara;
	RelativeLayout.LayoutParams Web_lpara;	
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        instance = this;     
        mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (PhoneUtil.isMemoryAvailable()) {
        	Log.v("xgame", "### isMemoryAvailable: true");
        	if (!FileUtil.createDir()) {
        		Log.v("xgame", "### createDir failed");
        		super.onCreate(savedInstanceState);
        		finish();
        		return;
        	}
		} else {
			Log.v("xgame", "### isMemoryAvailable: false");  
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
        
        getPhoneContacts();
        set_unique_id_to_cpp();
        super.onCreate(savedInstanceState);	
        if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
            setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }  
        
        String path = getFilesDir().getAbsolutePath();
        path += ""; 
        nativeRemoveFile(path);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        regToWx();
        regToXL();
        
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        m_Width = metric.widthPixels;  // 窗口的宽度
        m_Height = metric.heightPixels;  // 窗口高度

        m_fX = (float)m_Width/800;
        m_fY = (float)m_Height/480;

        
        m_webLayout = new RelativeLayout(this);
        mlytp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
        mlytp.width = m_Width;
        mlytp.height = m_Height;
        mlytp.gravity=Gravity.FILL;
        addContentView(m_webLayout, mlytp);

	}
	

	public void CallBack(Intent data)
	{
		int status = data.getIntExtra("", 0);//登录标记位
		switch(status)
		{
			case WxConstants.CMD_LOGINACK:
				loginWxComplete(data.getStringExtra("WXCODE"));
			break;
		}
	}
	
  private void regToWx()
  {
	   wx_api = WXAPIFactory.createWXAPI(this, "", true);
	   wx_api.registerApp("");
  }  
  
  private void regToXL()
  {
	    xl_api = SGAPIFactory.createSGAPI(this, xl_appID);
  }
  
  public ISGAPI getISGAPI()
  {
	  return xl_api;
  }
  
  public IWXAPI getIWXAPI()
  {
	  return wx_api;
  }
  
  //requestid: 1 = web page link, 2 = image file
  public static void shareToWx(String text,String subject,String filename,String urlname,int requestid)
  {
	  if(requestid==1)
	  {
		  WXWebpageObject webpage = new WXWebpageObject();
		  webpage.webpageUrl = urlname;
		  WXMediaMessage msg = new WXMediaMessage();
		  msg.mediaObject = webpage;
		  msg.description = subject;
		  msg.title = text;

		  SendMessageToWX.Req req = new SendMessageToWX.Req();
		  req.scene=SendMessageToWX.Req.WXSceneSession; 
		  req.transaction = String.valueOf(System.currentTimeMillis());
		  req.message = msg;
		  wx_api.sendReq(req);
	  }
	  else if(requestid==2)
	  {
		  Bitmap bmp = BitmapFactory.decodeFile(filename);
		  WXImageObject imgobj = new WXImageObject(bmp);
		  WXMediaMessage msg = new WXMediaMessage();
		  msg.mediaObject = imgobj;
		  BitmapFactory.Options opt = new BitmapFactory.Options();  
	      opt.inJustDecodeBounds = true;  
	      BitmapFactory.decodeFile(filename, opt);  
	      int newheight = opt.outHeight*150/opt.outWidth;
	      if( newheight<=0 || newheight>150 )
              newheight = 90;
		  Bitmap thumb = Bitmap.createScaledBitmap(bmp,150,newheight,true);
		  bmp.recycle();
		  msg.thumbData = Util.bmpToByteArray(thumb, true);
		  SendMessageToWX.Req req = new SendMessageToWX.Req();
		  req.transaction = String.valueOf(System.currentTimeMillis());
		  req.message = msg;
		  req.scene=SendMessageToWX.Req.WXSceneSession;
		  wx_api.sendReq(req);
	  }
  }
  
  //requestid: 1 = text with link, 2 = image file
  public static void shareToXL(String text,String subject,String filename,String urlname,int requestid)
  {
	  if(requestid==1)
	  {
		    SGTextObject textObject = new SGTextObject();  
		    textObject.text = subject+urlname;  
		  
		    SGMediaMessage msg = new SGMediaMessage();  
		    msg.mediaObject = textObject;  
		    msg.description = subject;
		    msg.title = text;
		    InputStream is = getContext().getClass().getResourceAsStream("/res/drawable/icon1.jpg");
		    Bitmap thumb = BitmapFactory.decodeStream(is);
		    try {
		    	is.close();
		    } catch (IOException e) {
		    	e.printStackTrace();
		    }
		    msg.setThumbImage(thumb);
		  
		    SendMessageToSG.Req req = new SendMessageToSG.Req();
		    req.scene=0; 
            req.transaction = "t_text";
		    req.mediaMessage = msg;  
	  
	        xl_api.sendReq(req);
	  }
	  else if(requestid==2)
	  {
		    Bitmap bmp = BitmapFactory.decodeFile(filename);
		    SGImageObject imgobj = new  SGImageObject(bmp);
		    SGMediaMessage msg = new  SGMediaMessage();
		    msg.mediaObject = imgobj;
		    BitmapFactory.Options opt = new BitmapFactory.Options();  
		    opt.inJustDecodeBounds = true;  
		    BitmapFactory.decodeFile(filename, opt);  
		    int newheight = opt.outHeight*150/opt.outWidth;
		    if( newheight<=0 || newheight>150 )
                newheight = 90;
		    Bitmap thumb = Bitmap.createScaledBitmap(bmp,150,newheight,true);
		    bmp.recycle();
		    msg.thumbData = Util.bmpToByteArray(thumb, true);

		    SendMessageToSG.Req req = new SendMessageToSG.Req();
            req.transaction = "t_image";
		    req.mediaMessage = msg;
		    req.scene=0;
		    xl_api.sendReq(req);
	  }
  }
  
  //requestid: 1 = web page link, 2 = image file
  public static void shareToWxCirleOfFriend(String text,String subject,String filename,String urlname,int requestid)
  {
  	  if(requestid==1)
	  {
		    WXWebpageObject webpage = new WXWebpageObject();
		    webpage.webpageUrl = urlname;
		    WXMediaMessage msg = new WXMediaMessage();
		    msg.mediaObject = webpage;
		    msg.description = subject;
		    msg.title = text+subject;
		    InputStream is = getContext().getClass().getResourceAsStream("/res/drawable/icon.jpg");
		    Bitmap thumb = BitmapFactory.decodeStream(is);
		    try {
		    	is.close();
		    } catch (IOException e) {
		    	e.printStackTrace();
		    }
		    msg.setThumbImage(thumb);
		  
		    SendMessageToWX.Req req = new SendMessageToWX.Req();
		    req.scene=SendMessageToWX.Req.WXSceneTimeline; 
            req.transaction = String.valueOf(System.currentTimeMillis());
		    req.message = msg;
		    wx_api.sendReq(req);
	  }
	  else if(requestid==2)
	  {
		    
		    BitmapFactory.Options opt = new BitmapFactory.Options();  
	        opt.inJustDecodeBounds = true;  
	        Bitmap bmp = BitmapFactory.decodeFile(filename, opt);  
		    
		    bmp = BitmapFactory.decodeFile(filename);
			WXImageObject imgobj = new WXImageObject(bmp);
	
		    WXMediaMessage msg = new WXMediaMessage();
		    msg.mediaObject = imgobj;
		  

	        int newheight = opt.outHeight*150/opt.outWidth;
	        if( newheight<=0 || newheight>150 )
                newheight = 90;
			Bitmap thumb = Bitmap.createScaledBitmap(bmp,150,newheight,true);
			bmp.recycle();
		    msg.thumbData = Util.bmpToByteArray(thumb, true);

		    SendMessageToWX.Req req = new SendMessageToWX.Req();
		    req.transaction = String.valueOf(System.currentTimeMillis());
		    req.message = msg;
		    req.scene=SendMessageToWX.Req.WXSceneTimeline;
		    wx_api.sendReq(req);
	  }
  }
  
  public static void PayInWx(String appID,String MRCHNO){

		WXPay.getInstance().PayInWx(appID, MRCHNO);

  }
  //登录接口
  public static  void loginInWx(){
	   SendAuth.Req req = new SendAuth.Req();
	   req.scope = "snsapi_userinfo";
	   req.state = "";
	   wx_api.sendReq(req);
  }
  
  public static void sendPayReq(JSONObject msg){
	  //订单请求参数可以把服务器请求参数返回
	  PayReq req = new PayReq();
	  try {
	  req.appId = msg.getString("appid");
	  req.nonceStr = msg.getString("noncestr");
	  req.packageValue = msg.getString("package");
	  req.partnerId = msg.getString("partnerid");
	  req.prepayId = msg.getString("prepayid");
	  req.timeStamp = msg.getString("timestamp");
	  req.sign = msg.getString("sign");
	  wx_api.sendReq(req);
	  } catch (JSONException e) {
			e.printStackTrace();
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
  }
  
  public void loginWxComplete(String code){
	  //code为获取accesscode为向微信服务器获取用户信息的code
	  TencentWX.getInstance().LoginWx(code);
  }
  
  public static void shareToQQZone(String str,String date,String data3,int money)
  {
	     Message msg = new Message();
		 msg.what = 3;
		 instance.mHandler.sendMessage(msg); 
  }
  
  private void doShareToQzone(){
	final Bundle params = new Bundle();
	params.putInt("req_type", 1);
	params.putString("title", "DaQingMahjong");
	params.putString("summary", "summary");
	params.putString("targetUrl", "");
	
	Thread thread = new Thread(new Runnable(){
		public void run(){
			final IUiListener shareListener = new BaseUiListener() {
			    @Override
	            public void onComplete(Object response) {}
			};
		    try{
		 	    mTencent.shareToQzone(instance, params, shareListener);
			}catch(Exception e){
			   	
			}
		}
	});
	thread.start();
}
  
	public static void loginInQQ() {
        Log.i("JNI", "c++ call loginInQQ");
		Message msg = new Message();
		msg.what=2;
		instance.mHandler.sendMessage(msg); 
	};
	public static void invaiteSms(String tempStr){
	     Uri smsToUri = Uri.parse("smsto:");
         Intent intent = new Intent(Intent.ACTION_SENDTO,smsToUri);
		 intent.putExtra("sms_body", tempStr);
		 instance.startActivity(intent); 
	}
	
	public void logintoqq(){
        if (!mQQAuth.isSessionValid())
        {
        	IUiListener listener = new BaseUiListener() {
            	@Override
            	public void onComplete(Object response) {
            		updateUserInfo();
            	}
        	};
            mTencent.loginWithOEM(instance, "all", listener,"","","xxxx");
        } else {
            mQQAuth.logout(this);
        }
	}
	
	private void updateUserInfo() {
        if (mQQAuth != null && mQQAuth.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                	 	Message msg = new Message();
					    msg.obj = response;
					    msg.what = 0;
					    mHandler.sendMessage(msg);
				    }

                @Override
                public void onCancel() {
                }
			};

            mqqInfo = new UserInfo(this, mQQAuth.getQQToken());
            mqqInfo.getUserInfo(listener);

        }
    }
	
    public void CCLogin(JSONObject values) {
        if( values.has("nickname") ) {
        	try {
        	    String nickname = values.getString("nickname");
        	    String openId = mQQAuth.getQQToken().getOpenId();  
        	    nativeQQLogin(openId,nickname);
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
        }
    }
	


    public class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {		
			Util.showResultDialog(instance,response.toString(),"");
			doComplete((JSONObject)response);
		}
		protected void doComplete(JSONObject values) { }
		
		@Override
		public void onError(UiError e) {
			Util.toastMessage(instance, "onError: " + e.errorDetail); 
			Util.dismissDialog();
		}
		
		@Override
		public void onCancel() {
			Util.toastMessage(instance, "onCancel: "); 
			Util.dismissDialog();
		}

	}
	
	
	
	public Handler mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
        	Context appContext = instance.getApplicationContext();
        	switch(msg.what) {
        	case 0:
        		CCLogin((JSONObject)msg.obj);
        		break;
        	case 1:
        		removeWebView();
        		break;
            case 2:
				instance.updateUserInfo();
				if (mQQAuth == null || !mQQAuth.isSessionValid()){
					mQQAuth = QQAuth.createInstance(TencentQQ.getMappid(),appContext);
					mTencent = Tencent.createInstance(TencentQQ.getMappid(), instance); 
				}	      	
	        	instance.logintoqq();
	      		break;
            case 3:
			    instance.updateUserInfo();
			    mTencent = Tencent.createInstance(TencentQQ.getMappid(), instance); 
			    instance.doShareToQzone();
			    break;
            case 5:
	        	JSONObject value = (JSONObject)msg.obj;
	    		try {
					nativeWXLogin(value.getString("openid"),value.getString("nickname"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
	      		break;
            case 10:
				copy((String)msg.obj, instance);
				break;
			}
		}
	};
	
	public static String getCNBylocation(){
		String returnString = "";
		
		geocoder = new Geocoder(instance); 
	    
		LocationManager locationManager = (LocationManager) instance.getSystemService(Context.LOCATION_SERVICE);
		
	    Criteria criteria = new Criteria();     
	    criteria.setAccuracy(Criteria.ACCURACY_FINE);//高精度   
	    criteria.setAltitudeRequired(false);   
	    criteria.setBearingRequired(false);   
	    criteria.setCostAllowed(false); //是否允许付费       
	    criteria.setPowerRequirement(Criteria.POWER_LOW); //设置耗电量  
		
	    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	    
		if(location != null)
	    {
	    	String cityString = updateWithNewLocation(location);
	    	if(cityString != null && cityString.length() != 0){
	    		returnString = cityString;
	    	}
	    }
	    else
	    {
	       	returnString = "unkonw";
	    }
	    return returnString;
	}
	
    /*检查GPS是否打开*/  
    public static final boolean isOPen(final Context context) {  
        LocationManager locationManager = (LocationManager) context  
                .getSystemService(Context.LOCATION_SERVICE);  
        boolean gps = locationManager  
                .isProviderEnabled(LocationManager.GPS_PROVIDER);  
        boolean network = locationManager  
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);  
        if (gps || network) {  
            return true;  
        }  
  
        return false;  
    }   
     
    /*强制帮用户打开GPS*/  
    public static final void openGPS(Context context) {  
        Intent GPSIntent = new Intent();  
        GPSIntent.setClassName("com.android.settings",  
                "com.android.settings.widget.SettingsAppWidgetProvider");  
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");  
        GPSIntent.setData(Uri.parse("custom:3"));  
        try {  
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();  
        } catch (PendingIntent.CanceledException e) {  
            e.printStackTrace();  
        }  
        Log.v("xGame", "帮助用户强制打开GPS");
    }
    
	public static String getLngAndLat() {   
		double latitude = -1.0;   
		double longitude = -1.0;   
		openGPS(instance);
		Criteria criteria = new Criteria();  

		String provider = instance.mgr.getBestProvider(criteria,true);
		Location location = null;
		try {  
			if (instance.mgr.isProviderEnabled(provider)) {  
					Log.v("xgame","GPS_PROVIDER");
					location = instance.mgr.getLastKnownLocation(provider);  
					Log.v("xgame","GPS_PROVIDER finish");
			}   
		}catch (IllegalArgumentException e) {  
			Log.e("error", e.toString());  
		}
		String strback = "";
		if(location == null){ 
			Log.v("xgame","getLocation fail");
			strback = longitude + "," + latitude;  
		}   
		else   
		{  
			latitude = location.getLatitude(); // 纬度   
			longitude = location.getLongitude(); // 经度   
			Log.v("xgame","GPS OK");
			 
			 strback = longitude + "," + latitude;   

		}
		return strback;  
	}  
	
	public static String getLngAndLatWithNetwork() {   
		double latitude = 0.0;   
		double longitude = 0.0;   
		Location location = getLocation();
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		return longitude + "," + latitude;   
	}  
	
	
	 public static Location getLocation(){
	  geocoder = new Geocoder(instance); 	    
	  LocationManager lm = (LocationManager) instance.getSystemService(Context.LOCATION_SERVICE);

	  Criteria criteria = new Criteria();     
	  criteria.setAccuracy(Criteria.ACCURACY_FINE);//高精度   
	  criteria.setAltitudeRequired(false);   
	  criteria.setBearingRequired(false);   
	  criteria.setCostAllowed(false); //是否允许付费       
	  criteria.setPowerRequirement(Criteria.POWER_LOW); //设置耗电量  

	  return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	 }
	 
	 
	 public static float getLongitude(){
		 float flongitude = -1;
	     Log.v("xgame", "getLongitude begin" + flongitude);
	     LocationManager lm = (LocationManager) instance.getSystemService(Context.LOCATION_SERVICE);  
	     Location location;
	     if (lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))     
	         location = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);     
	     else     
	         location = lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
	     
	     if (location != null)
	     {
	    	 flongitude = (float)location.getLongitude();
	     }
	     
	     Log.v("xgame", "getLongitude end" + flongitude);
	     return flongitude;
	 }
	 
	 
	 
	 public static float getLatitude(){
		 float flatitude = -1;
	     LocationManager lm = (LocationManager) instance.getSystemService(Context.LOCATION_SERVICE);  
	     Location location;
	     if (lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
	         location = lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
	     }
	     else
	         {location = lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
	     }
	     
	     if (location != null)
	     {
	    	 flatitude = (float)location.getLatitude();
	     }
	     
	     return flatitude;
	 }
	  
	 private static String updateWithNewLocation(Location location) {
	    String cityName = "";
	    double lat = 0;
	    double lng = 0;
	    List<Address> addList = null;
		
	    if (location != null) {
	       lat = location.getLatitude();
	       lng = location.getLongitude();
	       dlat = lat;
	       dlng = lng;
	       Log.v("xgame", "lat" + lat);
	       Log.v("xgame", "lng" + lng);
	    }
	    else{
	       System.out.println("");
	     }
	    try {
			addList = geocoder.getFromLocation(lat, lng, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
			if (addList != null && addList.size() > 0) {
				for (int i = 0; i < addList.size(); i++) {
				Address add = addList.get(i);
				cityName += add.getLocality();
			}
		}
		if(cityName.length() != 0)
			cityName = cityName.substring(0, cityName.length() - 1);
	    return cityName; 
	}
	 
	public static CCXGame getInstance(){
			Log.v("","getInstance");
			return instance;
	} 	
	 
	public RelativeLayout m_webLayout;
	public WebView m_webView;
    public Button m_backButton1;
    public Button m_backButton2;
    public String m_strUrl;
    public int m_iType;
    public int m_iTime;
    public void removeWebviewDirect()
    {
    	runOnUiThread(new Runnable() {          
		@Override

		 public void run() {   
				
		if(m_webView != null)
		{				
			removeWebView();         
		}

		}       
		});

    }
   
	public void openWebview(String url,int type,int time)  //type:0小窗口，非0全屏
	{		
		Log.v("","openWebView");
		
		m_strUrl = url; 	
		m_iType = type;
		m_iTime = time;
		Log.v("","m_iType = "+m_iType);
		runOnUiThread(new Runnable() {			
            @Override
            public void run() {
            		
             
            		m_backButton1 = new Button(instance);
            		
            		m_backButton1.setBackgroundResource(R.drawable.close);
            		
            		LinearLayout m_topLayout =new LinearLayout(instance);
            		m_topLayout.setOrientation(LinearLayout.VERTICAL);
            		
            		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            		
            		m_backButton2 = new Button(instance);
            		m_backButton2.setBackgroundResource(R.drawable.close1);
            		
            		FrameLayout.LayoutParams lytp1=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        		    lytp1.gravity=Gravity.RIGHT;
            		
        		    m_backButton2.setLayoutParams(lytp1);
            		
            	
            		m_webView = new WebView(instance);
            		m_webView.setBackgroundColor(Color.TRANSPARENT);
            		m_webView.getSettings().setSupportZoom(true);   
            		m_webView.getSettings().setBuiltInZoomControls(true);   
            		m_webView.getSettings().setUseWideViewPort(false);  
            		m_webView.getSettings().setLoadWithOverviewMode(true);
            		m_webView.getSettings().setLoadWithOverviewMode(true);
            		m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            		m_webView.getSettings().setSaveFormData(false);
            		m_webView.getSettings().setAppCacheEnabled(true);
            		m_webView.getSettings().setJavaScriptEnabled(true); // 启用JS脚本			

            		m_webView.setWebChromeClient(new WebChromeClient() {  
				            @Override									
				            public boolean onJsAlert(WebView view, String url, String message, final JsResult result){									
				                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());  									
				                builder.setTitle(""); 									
				                builder.setMessage(message);									
				                builder.setPositiveButton("", null);  									
				                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {									
				                @Override									
				                public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {									
				                Log.v("","keyCode=="+keyCode+"event="+event);  									
				                return true;									
				                }									
				                });  									
				                builder.setCancelable(false);									
				                AlertDialog dialog = builder.create();									
				                dialog.show();									
				                result.confirm(); 									
				                return true;									
				            }									
				        }); 

            		m_backButton1.setOnClickListener(new View.OnClickListener() {
        	        	   public void onClick(View v) {
        	        		   m_backButton1.setBackgroundResource(R.drawable.close);
        	        		   instance.removeWebView();
        	        	   }});
            		
            		m_backButton2.setOnClickListener(new View.OnClickListener() {
       	        	   public void onClick(View v) {
       	        		   m_backButton2.setBackgroundResource(R.drawable.close);
       	        		   instance.removeWebView();
       	        	   }});

            		m_webView.loadUrl(m_strUrl);
            		
                    m_webView.requestFocus();					
                    
                    
                    m_webView.setWebViewClient(new WebViewClient() { 

				            @Override									
				            public boolean shouldOverrideUrlLoading(WebView view, String url) {									
				            boolean ret = true;									
				            Log.d("", "shouldOverrideUrlLoading->" + url);									
				            if(url.endsWith(".apk")){									
				            Uri uri = Uri.parse(url);									
				            Intent loadIntent = new Intent(Intent.ACTION_VIEW, uri);									
				            instance.startActivity(loadIntent);									
				            }									
				            else{									
				            ret = false; //返回false 交给WebView自己加载。									
				            }									

				            return ret;									
				            }									
				        });
                    
            		if (m_iType != 0)
            		{
            			Web_lpara=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);

            			m_webView.setBackgroundResource(R.drawable.top);
            		}
            		else
            		{
            			
            			Web_lpara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);  
            			Web_lpara.width = (int) (540 * m_fX);
            			Web_lpara.height = (int) (280 * m_fY);
            			Web_lpara.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            			Web_lpara.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            		}
            		
            		m_webLayout.addView(m_webView,Web_lpara);
            		m_webLayout.addView(m_backButton1);
            		
        			Timer timer = new Timer();
        		    TimerTask task = new TimerTask() {
        	    	public void run() {
	    				Message message = new Message();
	    				message.what = 1;
	    				mHandler.sendMessage(message);
	    				timer.cancel();
        	    		}
        		    };
    		    	if(m_iTime>0)
    		    		timer.schedule(task, m_iTime);
    		    	else
    		    		timer.cancel();
            }
        });  
	}
		
	 public void removeWebView()
	 {
		    nativeWebViewEnable();
			m_webLayout.removeView(m_backButton1);
			m_webLayout.removeView(m_webView);
			m_webView.setEnabled(false);
	    } 

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
		 	boolean flag = false;
		 	if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		 	{
		 		flag = super.onKeyDown(keyCode, event);
		 	}
		 	else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		 	{
	 			flag = super.onKeyDown(keyCode, event);
		 	}
		 	else 
		    {    
	            if (m_webView != null && m_webView.canGoBack() && keyCode==KeyEvent.KEYCODE_BACK) 
	            {
	            	m_webView.goBack();
	                flag = false;  
	            }
	            else 
	            { 
	            	if(m_webView == null || !m_webView.isEnabled())
	            	{
	            		flag = super.onKeyDown(keyCode, event);
	            	}
	            	else 
	            	{
	            		removeWebView();
	            		flag = false;
	            	}
	            }   
	        }        
		 	return flag;
	 }	 
    
	    public static void copyCode(String message){
	   	 	Message msg = new Message();
	        msg.what = 10;
	        msg.obj = message;
	        instance.mHandler.sendMessage(msg); 
	    }
	    
		public static String changleUrl(String str)
		{
			return str.toLowerCase();
		}
		
		
	    @SuppressLint("NewApi")  
	    public static void copy(String content,Context context) {  
	        //得到剪贴板管理器   
	        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);   
	        cmb.setText(content.trim());  
	    } 
	    
	    @SuppressLint("NewApi")  
	    public static String paste(Context context) {  
	        String text = "";  
	        //得到剪贴板管理器   
	        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);    
	        CharSequence clip = cmb.getText();
	        // an empty clipboard yields null
	        if (clip != null) {
	            text = clip.toString().trim();
	        }
	        return text;  
	    }
	    
}
