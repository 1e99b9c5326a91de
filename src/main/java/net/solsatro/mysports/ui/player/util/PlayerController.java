/*
 * Binds the player overlay's views from the activity by id and turns clicks into calls on
 * IControllerChance. Double-tapping rewind or forward seeks by the manager's moving time and
 * briefly shows a seconds label. The zoom button toggles the resize mode between ZOOM and FIT. The
 * show methods set which of the progress bars, play overlay, banner and no-internet panel are
 * visible for each playback state. The constructor needs the activity's layout already in place,
 * because it calls methods on several of the looked-up views straight away.
 */
package net.solsatro.mysports.ui.player.util;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.privatix.hkhr.util.AppRes;
import com.privatix.hkhr.util.StringUtil;
import com.privatix.hkhr.util.image.ImageLoader;
import com.privatix.hkhr.util.thread.AppHandler;
import com.privatix.hkhr.util.view.DoubleClickListener;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import net.solsatro.mysports.R;

import timber.log.Timber;

public class PlayerController {
	private Activity activity;
	private View llBannerView, llPlay, llNoInternet,btnNoInternetRetry;
	private ImageView imgVBanner, imgVPlayIcon,imgVZoom,exo_play,exo_pause,imgVFwdTime,imgVRew;
	private TextView tvSubTittle, tvTittle, exo_rewTime, exo_ffwdTime;;
	private ProgressBar playerBufferingProgressBar, progressBar;
	private View exo_rew, exo_ffwd;
	protected AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
	protected AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f ) ;
	private IControllerChance iControllerChance;

	public PlayerController(Activity activity, VideoPLayerManager videoPLayerManager, IControllerChance iControllerChance) {
		this.activity = activity;
		this.iControllerChance = iControllerChance;
		imgVZoom = activity.findViewById(R.id.imgVZoom);
		playerBufferingProgressBar = activity.findViewById(R.id.playerBufferingProgressBar);
		progressBar = activity.findViewById(R.id.playerProgressBar);
		imgVBanner = activity.findViewById(R.id.imgVBanner);
		imgVPlayIcon = activity.findViewById(R.id.imgVPlayIcon);
		tvSubTittle = activity.findViewById(R.id.tvSubTittle);
		tvTittle = activity.findViewById(R.id.tvTittle);
		llBannerView = activity.findViewById(R.id.llBannerView);
		llPlay = activity.findViewById(R.id.llPlay);
		llNoInternet = activity.findViewById(R.id.llNoInternet);
		btnNoInternetRetry = activity.findViewById(R.id.btn_retry);
		exo_play = activity.findViewById(R.id.exo_play);
		exo_pause = activity.findViewById(R.id.exo_pause);
		exo_rewTime = activity.findViewById(R.id.exo_rewTime);
		exo_ffwdTime = activity.findViewById(R.id.exo_ffwdTime);
		exo_rew = activity.findViewById(R.id.exo_rew);
		exo_ffwd = activity.findViewById(R.id.exo_ffwd);
		imgVFwdTime = activity.findViewById(R.id.imgVFwdTime);
		imgVRew = activity.findViewById(R.id.imgVRew);

		// Starts in ZOOM mode with the zoom-out icon; the click handler below flips both together
		// so icon and mode stay in step.
		imgVZoom.setImageDrawable(PlayerKey.iconPlayerZoomOut);
		videoPLayerManager.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
		imgVZoom.setOnClickListener(view -> {
			Timber.e("getResizeMode:"+videoPLayerManager.getResizeMode());
			if(videoPLayerManager.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM){
				imgVZoom.setImageDrawable(PlayerKey.iconPlayerZoomIn);
				videoPLayerManager.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
			}else{
				imgVZoom.setImageDrawable(PlayerKey.iconPlayerZoomOut);
				videoPLayerManager.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
			}
		});

		// Seeking happens only on a double click, so a single tap on the rewind area does nothing.
		exo_rew.setOnClickListener(new DoubleClickListener(){
			@Override
			public void onDoubleClick(View v) {
				// The manager supplies the step in milliseconds; the same value labels the button
				// and goes to the callback.
				long movingTime = videoPLayerManager.getMovingTime();
				setMovingTime(movingTime);
				iControllerChance.fastRewind1(movingTime);
				Drawable icon1 = AppRes.getDrawable(R.drawable.exo_icon_rewind, activity);
				Drawable icon2 = AppRes.getDrawable(R.drawable.exo_icon_rewind, activity);
				showSeekTime(exo_rewTime,icon1,icon2,imgVRew);
			}
		});
		exo_ffwd.setOnClickListener(new DoubleClickListener(){
			@Override
			public void onDoubleClick(View v) {
				long movingTime = videoPLayerManager.getMovingTime();
				setMovingTime(movingTime);
				iControllerChance.fastForward1(movingTime);
				Drawable icon1 = AppRes.getDrawable(R.drawable.exo_icon_fastforward, activity);
				Drawable icon2 = AppRes.getDrawable(R.drawable.exo_icon_fastforward, activity);
				showSeekTime(exo_ffwdTime,icon1,icon2,imgVFwdTime);
			}
		});
		exo_pause.setOnClickListener(view -> iControllerChance.pausePlayer1());
		exo_play.setOnClickListener(view -> iControllerChance.resumePlayer1());
	}

	private void setMovingTime(long movingTime) {
		// Whole seconds within a minute: 5,000 ms gives 5, shown as "5- sec" and "5+ sec"; 65,000
		// ms also gives 5.
		int seconds = (int) (movingTime / 1000) % 60 ;
		exo_rewTime.setText(seconds+"- sec");
		exo_ffwdTime.setText(seconds+"+ sec");
		Timber.e("movingTime:"+ExoPlayerUtil.movingLongTime);
		Timber.e("seconds:"+seconds);
	}

	/**
	 * Shows the banner with its play icon; tapping the banner image resumes playback and hides the
	 * banner.
	 */
	public void setBannerUrl(String bannerUrl,String movieTittle,String subTittle){
		ImageLoader.showWithPlaceholder(imgVBanner,bannerUrl);
		tvSubTittle.setText(StringUtil.getCamelCase(subTittle));
		tvTittle.setText(movieTittle);
		imgVPlayIcon.setImageResource(PlayerKey.ic_video_play);
		ViewTextUtil.setVisibility(llBannerView,true);
		// The banner view is optional here; without it the banner shows but has no tap handler.
		if(imgVBanner != null){
			imgVBanner.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					iControllerChance.resumePlayer1();
					ViewTextUtil.setVisibility(llBannerView,false);
				}
			});
		}
	}

	/**
	 * Shows the label, then hides it 500 ms later on a fresh UI handler that is destroyed once it
	 * has run.
	 */
	private void showSeekTime(TextView tvView, Drawable icon1, Drawable icon2, ImageView imm) {
		Timber.e("setImm....");
		ViewTextUtil.setVisibility(tvView,true);
		Handler uiHandlerNew = AppHandler.getUiHandlerNew();
		uiHandlerNew.postDelayed(() -> {
			ViewTextUtil.setVisibility(tvView,false);
			Timber.e("setImm....GONE");
			AppHandler.destroyHandler(uiHandlerNew);
		}, 500);
	}

	private void setUpFadeAnimation(final TextView tvView) {
		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				tvView.startAnimation(fadeOut);
			}
		});
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				tvView.startAnimation(fadeIn);
			}
		});
	}



	private void roateImage(ImageView imm) {
		Matrix matrix = new Matrix();
		imm.setScaleType(ImageView.ScaleType.MATRIX);   //required
		matrix.postRotate(20, imm.getDrawable().getBounds().width()/2, imm.getDrawable().getBounds().height()/2);
		imm.setImageMatrix(matrix);
	}

	/**
	 * While the controls are visible, the controller's progress bar is used; otherwise the
	 * standalone buffering spinner is shown. Either way the play overlay is hidden.
	 */
	public void showPlayerBuffering(boolean isControllerVisible){
		if(isControllerVisible){
			ViewTextUtil.setVisibility(playerBufferingProgressBar,false);
			ViewTextUtil.setVisibility(progressBar,true);
		}else{
			ViewTextUtil.setVisibility(progressBar,false);
			ViewTextUtil.setVisibility(playerBufferingProgressBar,true);
		}
		ViewTextUtil.setVisibility(llPlay,false);
	}

	/**
	 * Reuses the banner with a replay icon; a banner tap handler set earlier by setBannerUrl still
	 * resumes playback.
	 */
	public void showPlayerEnded(){
		imgVPlayIcon.setImageResource(PlayerKey.ic_replay);
		ViewTextUtil.setVisibility(llBannerView,true);
	}

	/**
	 * Hides both progress indicators and the banner so only the no-internet panel remains.
	 */
	public void showNoInternet(){
		ViewTextUtil.setVisibility(playerBufferingProgressBar,false);
		ViewTextUtil.setVisibility(progressBar,false);

		ViewTextUtil.setVisibility(llNoInternet,true);
		ViewTextUtil.setVisibility(llBannerView,false);
	}

	/**
	 * Unlike showPlayerPause, this also hides the no-internet panel, so a successful retry clears
	 * it.
	 */
	public void showPlayerReady(){
		ViewTextUtil.setVisibility(playerBufferingProgressBar,false);
		ViewTextUtil.setVisibility(progressBar,false);
		ViewTextUtil.setVisibility(llPlay,true);
		ViewTextUtil.setVisibility(llNoInternet,false);
	}

	public void showPlayerPause(){
		ViewTextUtil.setVisibility(playerBufferingProgressBar,false);
		ViewTextUtil.setVisibility(progressBar,false);
		ViewTextUtil.setVisibility(llPlay,true);
	}

	/**
	 * Times passed to fastForward1 and fastRewind1 are in milliseconds, as returned by the
	 * manager's getMovingTime.
	 */
	public interface IControllerChance{
		void pausePlayer1();
		void resumePlayer1();
		void fastForward1(long fastForwardShortTime);
		void fastRewind1(long rewindShortTime);
	}
}
