package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.maps2d.AMap;
import com.google.android.gms.maps.GoogleMap;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import twitter4j.auth.RequestToken;

public class result_page_file_datashow extends Activity  implements HorizontalScrollViewListener, AMap.OnMapScreenShotListener{
	private com.amap.api.maps2d.AMap aMap;
	
	private FileOper mFileOper;
	/**
	 * Selects the share target used in ShareWay.
	 */
	private int i_ShareIdx=0;
	/**
	 * This is a logical page number passed to getPageIdx. Its values follow the capture order in
	 * GetImg.
	 */
	private int capture_page_idx = 0;
	/**
	 * Counts the analysis charts already examined across GetImg calls.
	 */
	private int analysis_capture_page_idx = 0;
	
	//分享邮件的收件人
	private String str_email = "";
	
	//是否存在某页面
	private boolean page_exist_Rainbow = false;
	private boolean page_exist_Speed = false;
	private boolean page_exist_Cadence = false;
	private boolean page_exist_Gradient = false;
	private boolean page_exist_Analysis = false;
	private boolean page_exist_Map = false;
	private boolean page_exist_TimeInZone = false;
	
	//图表展开收缩标志
	private boolean b_rainbow_exp_chart = false;
	private boolean b_speed_exp_chart = false;
	private boolean b_cadence_exp_chart = false;
	private boolean b_gradient_exp_chart = false;
	
	//Analysis页的数量
	private int i_analysisChartNum = 0;
	private int i_analysisChartIdx = 0;
	/**
	 * Chart codes for up to three analysis charts, filled by getAnalysisPage.
	 */
	private int[] i_analy = {-1, -1, -1};
	
	private String str_fileName;
	
	private ViewPager viewPager;
	
	//地图控件
    private GoogleMap                         map;
    private LinearLayout page_map_page;
    
    /**
     * The request token is fetched off the main thread. The authentication URL is then opened in
     * an external viewer.
     */
    class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {
        @Override
        protected void onPostExecute(RequestToken requestToken) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL()));
            startActivity(intent);
        }

        @Override
        protected RequestToken doInBackground(String... params) {
            return TwitterUtil.getInstance().getRequestToken();
        }
    }
    
    private Handler handle_triggerTimer = new Handler();
	private int pageHeight;
	
	//地图截图定时处理（status为0时截取GoogleMap，否则截取AMap）
	private final Runnable mGetMapPageTimer = new Runnable() {
		@Override
		public void run() {
			if (status == 0){
				captureView_Map();
			}else{
				captureView_aMap();
			}
		}
	};
    
    //生成各分享图片的流程函数
    private void GetImg(){
    	// Sport data counts as done only when both the normal and the sportdata_c images exist.
    	if (false == mFileOper.fileExist("sportdata.png", "Ala_image") || false == mFileOper.fileExist("sportdata_c.png", "Ala_image")){
    		capture_page_idx = 0;
		    viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
		    //更新显示数字
		    updateSportListPage();
		    handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    	}else{
    		if(page_exist_Rainbow && false == mFileOper.fileExist("rainbow.png", "Ala_image")){
    			capture_page_idx = 1;
				viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
				//更新非展开图表状态
				b_rainbow_exp_chart = false;
				//更新字体大小
		    	updateHRMChartLevel();
			    //生成图表参数
			    init_rainbow_chart_para();
			    //更新rainbowchart
			    updateHRMChartView();
			    handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    		}else if(page_exist_Speed && false == mFileOper.fileExist("speed.png", "Ala_image")){
    			capture_page_idx = 2;
				viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
				//更新非展开图表状态
				b_speed_exp_chart = false;
				//生成图表参数
			    init_speed_chart_para();
   			    //更新speedchart
   			    updateSpeedChartView();
   			 handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    		}else if(page_exist_Cadence && false == mFileOper.fileExist("cadence.png", "Ala_image")){
    			capture_page_idx = 3;
				viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
				//更新非展开图表状态
				b_cadence_exp_chart = false;
				//生成图表参数
			    init_cadence_chart_para();
   			    //更新cadencechart
   			    updateCadenceChartView();
   			 handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    		}else if(page_exist_Gradient && false == mFileOper.fileExist("gradient.png", "Ala_image")){
    			capture_page_idx = 5;
				viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
				//更新非展开图表状态
				b_gradient_exp_chart = false;
				//生成图表参数
			    init_gradient_chart_para();
   			    //更新gradientchart
   			    updateGradientChartView();
   			 handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    		}else{
    			// Only one analysis index is examined per call. When its image already exists, the
    			// counter still advances and this call goes on to the later pages.
    			if(page_exist_Analysis && analysis_capture_page_idx < i_analysisChartNum){
	    			capture_page_idx = 7;
					viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
					String ass_str = String.valueOf(analysis_capture_page_idx);//分析页文件名
					if(false == mFileOper.fileExist("analysis" + ass_str + ".png", "Ala_image")){
						i_analysisChartIdx = analysis_capture_page_idx;
						//更新选择按钮的显示
				        initAnalysisPage();
					    //更新显示数字
					    updateAnalysisPage();
					    //更新图表参数
					    init_analysis_chart_para();
					    //更新图表
	   			        updateAnalysisChartView();
	   			        handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
	   			        // Advanced only after the post, because the capture reads
	   			        // i_analysisChartIdx, not this counter. The counter is never reset here,
	   			        // so each analysis index is handled once per activity instance.
	   			        analysis_capture_page_idx++;
	   			        return;
					}
					//已存在则继续检查后续页面
					analysis_capture_page_idx++;
				}
	    		
	    		if(page_exist_TimeInZone && false == mFileOper.fileExist("zone.png", "Ala_image")){
	    			capture_page_idx = 6;
					viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
					//更新时间
					updateTimeZone();
					handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
	    		}else if(false == mFileOper.fileExist("note.png", "Ala_image")){
	    			capture_page_idx = 8;
					viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
					//更新Note
					updateNotePreView();
					handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
	    		}
	    		else if(page_exist_Map && false == mFileOper.fileExist("map.png", "Ala_image")){
					// The map page is given pageHeight only for the capture. The snapshot callback
					// sets it back to 0.
					ViewGroup.LayoutParams linearParams =(ViewGroup.LayoutParams) page_map_page.getLayoutParams(); 
					//显示
					linearParams.height = pageHeight;
					page_map_page.setLayoutParams(linearParams);
					drawPolyline();
					//画面刷新以及转换需要时间
					handle_triggerTimer.postDelayed(mGetMapPageTimer, 2000L);
	    		}else{
	    			// This point is reached only when every applicable image exists.
	    			ShareWay();
	    			waitShow(false);
	    		}
    		}
    	}
    }
        
    private void ShareWay(){
    	// i_ShareIdx selects the target from 0 to 5. Any other value shares nothing.
    	switch(i_ShareIdx){
			case 0:
				//email
				sendmail();
				break;
			case 1:
				//email csv
				sendmail_csv();
				break;
			case 2:
				//facebook
				Intent i_tempfb = new Intent();
				i_tempfb.setClass(result_page_file_datashow.this, HelloFacebookSampleActivity.class);
				i_tempfb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bFb = new Bundle();
				//添加参数
				bFb.putString("str_fileName", str_fileName);
				//添加值对象
				i_tempfb.putExtras(bFb);
				
				startActivity(i_tempfb);
				// The Facebook, Weibo and Tencent paths finish this activity after handing over.
				// The Twitter path keeps it open.
				finish();
				break;
			case 3:
				//twitter
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				boolean isAlreadyLoggedIn = preferences.getBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, false);
				if (!isAlreadyLoggedIn) {
				    // When not yet logged in, only authentication is started and str_fileName is
				    // not passed on.
				    new TwitterAuthenticateTask().execute();
				}
				else {
				    Intent i_temp = new Intent(this, myTwitterActivity.class);
				    //创建Bundle对象
					Bundle b = new Bundle();
					//添加参数
					b.putString("str_fileName", str_fileName);
					//添加值对象
					i_temp.putExtras(b);
					
				    startActivity(i_temp);
				}
				break;
			case 4:
				//weibo
				Intent i_tempwb = new Intent();
				i_tempwb.setClass(result_page_file_datashow.this, WBShareActivity.class);
				i_tempwb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bWb = new Bundle();
				//添加参数
				bWb.putString("str_fileName", str_fileName);
				//添加值对象
				i_tempwb.putExtras(bWb);
				
				startActivity(i_tempwb);
				finish();
				break;
			case 5:
				//tencent
				Intent i_tempTe = new Intent();
				i_tempTe.setClass(result_page_file_datashow.this, TencentShareActivity.class);
				i_tempTe.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bTe = new Bundle();
				//添加参数
				bTe.putString("str_fileName", str_fileName);
				//添加值对象
				i_tempTe.putExtras(bTe);
				
				startActivity(i_tempTe);
				finish();
				break;
			default:
				break;
		}
    }
    
    private void captureView_SportList(){
	    if (false == mFileOper.fileExist("sportdata.png", "Ala_image") || false == mFileOper.fileExist("sportdata_c.png", "Ala_image")){
			View temp_view = findViewById(R.id.sportdata_view);
		    if (null != temp_view) {
		        // The two images are saved independently, so a missing view or an existing file
		        // affects only its own image.
		        if (false == mFileOper.fileExist("sportdata.png", "Ala_image")){
		        	saveImg(ConvertToBitmap(temp_view), "sportdata.png");
		    	}
	    	}
		    View temp_view2 = findViewById(R.id.sportdata_cap_view);
		    if (null != temp_view2) {
		        if (false == mFileOper.fileExist("sportdata_c.png", "Ala_image")){
		        	saveImg(ConvertToBitmap(temp_view2), "sportdata_c.png");
		    	}
		    }
	    }
    }
    
    private void captureView_Rainbow(){
	    if (false == mFileOper.fileExist("rainbow.png", "Ala_image")){
			View temp_view = findViewById(R.id.rainbow_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "rainbow.png");
	    	}
	    }
    }
    private void captureView_Speed(){
	    if (false == mFileOper.fileExist("speed.png", "Ala_image")){
			View temp_view = findViewById(R.id.speed_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "speed.png");
	    	}
	    }
    }
    private void captureView_Cadence(){
	    if (false == mFileOper.fileExist("cadence.png", "Ala_image")){
			View temp_view = findViewById(R.id.cadence_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "cadence.png");
	    	}
	    }
    }
    private void captureView_Gradient(){
	    if (false == mFileOper.fileExist("gradient.png", "Ala_image")){
			View temp_view = findViewById(R.id.gradient_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "gradient.png");
	    	}
	    }
    }
    
    private void captureView_Incline(){
	    if (false == mFileOper.fileExist("incline.png", "Ala_image")){
			View temp_view = findViewById(R.id.incline_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "incline.png");
	    	}
	    }
    }
    
    private void captureView_Analysis(){
	    // The file name uses i_analysisChartIdx, which GetImg set before scheduling this capture.
	    if (false == mFileOper.fileExist("analysis" + i_analysisChartIdx + ".png", "Ala_image")){
    		View temp_view = findViewById(R.id.analysis_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "analysis" + i_analysisChartIdx + ".png");
	    	}
	    }
    }
    
    private void captureView_Zone(){
	    if (false == mFileOper.fileExist("zone.png", "Ala_image")){
			View temp_view = findViewById(R.id.zone_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "zone.png");
	    	}
	    }
    }
    private void captureView_Note(){
	    if (false == mFileOper.fileExist("note.png", "Ala_image")){
			View temp_view = findViewById(R.id.note_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "note.png");
	    	}
	    }
    }
    
    //地图截取view(GoogleMap)
    private void captureView_Map(){
	    if (false == mFileOper.fileExist("map.png", "Ala_image")){
	    	class SnapShotReadyCallBack implements  GoogleMap.SnapshotReadyCallback{
				@Override
				public void onSnapshotReady(Bitmap snapshot) {
					bitmap = snapshot;
					try {
						//保存截图
						saveImg(bitmap, "map.png");
						//去掉地图显示
						ViewGroup.LayoutParams linearParams =(ViewGroup.LayoutParams) page_map_page.getLayoutParams(); 
						linearParams.height = 0;
						page_map_page.setLayoutParams(linearParams);
						GetImg();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Bitmap bitmap;
			}
			// The snapshot arrives asynchronously. Its callback saves map.png, collapses the map
			// page and calls GetImg again to continue the chain.
			map.snapshot(new SnapShotReadyCallBack());
	    }
    }
    
    //地图截取view(AMap)
    private void captureView_aMap(){
	    if (false == mFileOper.fileExist("map.png", "Ala_image")){
	    	Log.v("map.png","captureView_aMap()");
	    	// The screenshot is delivered to this activity through AMap.OnMapScreenShotListener,
	    	// which the class implements.
	    	aMap.getMapScreenShot(this);
	    }
    }
    
    private void saveImg(Bitmap bitmapTemp, String fileName){

    	// The path is the parent of external storage plus "/0/Ala_image/". For example, a storage
    	// directory of /storage/emulated/0 gives /storage/emulated/0/Ala_image/rainbow.png.
    	String pathName = "/" + 0; 
        File file; 
        file = new File(Environment.getExternalStorageDirectory().getParent() + pathName); 
        String path = file.getAbsolutePath(); 
        String pathx =  path + "/Ala_image/"+fileName; 

        FileOutputStream out = null; 
        try { 
	        // If the Ala_image directory does not exist, the exception is only printed and no file
	        // is written.
	        out = new FileOutputStream(pathx);
			// PNG is lossless, so the quality value 80 is ignored.
			bitmapTemp.compress(Bitmap.CompressFormat.PNG,80,out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    }
    
    protected Bitmap ConvertToBitmap(View layout) {
        //启用绘图缓存  
    	layout.setDrawingCacheEnabled(true);  
        //调用下面这个方法才会真正生成图片  
    	layout.buildDrawingCache();  
        //获取bitmap  
        Bitmap map = layout.getDrawingCache();  
		return map;  
    }
    
    private void sendmail(){
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
    	emailIntent.setType("plain/text");
    	ArrayList<Uri> uris = new ArrayList<Uri>();
    	
    	// Only images that exist are attached, in this fixed order.
    	if (mFileOper.fileExist("sportdata.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("sportdata.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	
    	if (mFileOper.fileExist("sportdata_c.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("sportdata_c.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("map.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("map.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("rainbow.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("rainbow.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	
    	if (mFileOper.fileExist("speed.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("speed.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	
    	if (mFileOper.fileExist("cadence.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("cadence.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	
		if (mFileOper.fileExist("gradient.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("gradient.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		
		if (mFileOper.fileExist("incline.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("incline.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		// Indexes 0 to 2 cover the most analysis charts getAnalysisPage can produce.
		if (mFileOper.fileExist("analysis0.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("analysis0.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		if (mFileOper.fileExist("analysis1.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("analysis1.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		if (mFileOper.fileExist("analysis2.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("analysis2.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		
		if (mFileOper.fileExist("zone.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("zone.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		
		if (mFileOper.fileExist("note.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("note.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		
    	// The recipient is added only when '@' is past the first character. "a@b" has index 1 and
    	// is added, while an empty string gives -1 and is skipped.
    	if (str_email.indexOf('@') > 0){
    		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { str_email });
    	}
    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Workout");
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My Workout Record.");
    	
    	
    	emailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
    	startActivity(Intent.createChooser(emailIntent, "Email:"));
    }
    
    private void sendmail_csv(){
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
    	emailIntent.setType("plain/text");
    	ArrayList<Uri> uris = new ArrayList<Uri>();
    	// CSV files are read from the ala_csv folder, not Ala_image.
    	if (mFileOper.fileExist("Workout.csv", "ala_csv")){    		
    		File fileIn = new File(mFileOper.getFilePath("Workout.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("HeartRate.csv", "ala_csv")){    		
    		File fileIn = new File(mFileOper.getFilePath("HeartRate.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("Speed.csv", "ala_csv")){
    		File fileIn = new File(mFileOper.getFilePath("Speed.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("Cadence.csv", "ala_csv")){    		
    		File fileIn = new File(mFileOper.getFilePath("Cadence.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("Gradient.csv", "ala_csv")){
    		File fileIn = new File(mFileOper.getFilePath("Gradient.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
		if (mFileOper.fileExist("GPS.csv", "ala_csv")){
    		File fileIn = new File(mFileOper.getFilePath("GPS.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
    	if (str_email.indexOf('@') > 0){
    		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { str_email });
    	}
    		
    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Workout");
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My Workout Record.");
    	
    	
    	emailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
    	startActivity(Intent.createChooser(emailIntent, "Email:"));
    }
    
	//根据当前存在的图表页判断analysis图表数
	private void getAnalysisPage(){
		// Chart codes are packed from the front: 0 is speed, 1 is cadence, 2 is gradient, and
		// unused slots stay -1. With speed and gradient present, i_analy becomes {0, 2, -1} and
		// the count is 2. There are no analysis charts without a rainbow page.
		i_analysisChartNum = 0;
		i_analy[0] = -1;
       	i_analy[1] = -1;
       	i_analy[2] = -1;
	    if (page_exist_Rainbow){
	    	//speed、cadence、gradient页
	    	if (page_exist_Speed){
	    		i_analy[i_analysisChartNum] = 0;
	    		i_analysisChartNum++;
	    	}
	    	if (page_exist_Cadence){
	    		i_analy[i_analysisChartNum] = 1;
	    		i_analysisChartNum++;
	    	}
	    	if (page_exist_Gradient){
	    		i_analy[i_analysisChartNum] = 2;
	    		i_analysisChartNum++;
	    	}
	    }
	}
    
    //初始化分析图表选择按钮
	private void initAnalysisPage(){
    	//分析图表选择按钮
    	Button analysis_select_button1 = (Button)findViewById(R.id.analysis_select_button1);
    	Button analysis_select_button2 = (Button)findViewById(R.id.analysis_select_button2);
    	Button analysis_select_button3 = (Button)findViewById(R.id.analysis_select_button3);
    	// Nothing changes unless all three buttons are present in the layout.
    	if (null != analysis_select_button1 && null != analysis_select_button2 && null != analysis_select_button3){
    		// With fewer than two charts there is nothing to choose, so all selectors are hidden.
    		// Slots holding -1 match no case and keep their text.
    		if (i_analysisChartNum < 2){
    			analysis_select_button1.setVisibility(View.GONE);
    			analysis_select_button2.setVisibility(View.GONE);
    			analysis_select_button3.setVisibility(View.GONE);
    		}
    		else{
    			switch(i_analy[0]){
    			case 0:
    				analysis_select_button1.setText(getResources().getString(R.string.speed));
    				break;
    				
    			case 1:
    				analysis_select_button1.setText(getResources().getString(R.string.cadence));
    				break;
    				
    			case 2:
    				analysis_select_button1.setText(getResources().getString(R.string.gradient));
    				break;
    			}
    			
    			switch(i_analy[1]){
    			case 0:
    				analysis_select_button2.setText(getResources().getString(R.string.speed));
    				break;
    				
    			case 1:
    				analysis_select_button2.setText(getResources().getString(R.string.cadence));
    				break;
    				
    			case 2:
    				analysis_select_button2.setText(getResources().getString(R.string.gradient));
    				break;
    			}
    			
    			switch(i_analy[2]){
    			case 0:
    				analysis_select_button3.setText(getResources().getString(R.string.speed));
    				break;
    				
    			case 1:
    				analysis_select_button3.setText(getResources().getString(R.string.cadence));
    				break;
    				
    			case 2:
    				analysis_select_button3.setText(getResources().getString(R.string.gradient));
    				break;
    			}
    		}
    	}	
    }
}
