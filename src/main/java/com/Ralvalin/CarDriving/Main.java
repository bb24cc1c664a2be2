/*
 * Runs a three-lane driving game in one activity that switches between main, game and result
 * screens by toggling their visibility. onCreate sizes every sprite through dpToPx, loads music,
 * sounds, ads and any saved games sign-in, and fills the car, time, coin and speed lists. A start
 * click resets scores, timer and positions, then hands play to Runnables run on or posted to the
 * shared handler. The listener and Runnable objects are each built with this activity, and its
 * package-private fields are left where they can reach them. Play stops through endRun, the back
 * button or onDestroy, each removing posted callbacks; scores go through submitScore.
 */
package com.Ralvalin.CarDriving;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Main extends Activity
{
	// обработчик игровых циклов
	final Handler handler = new Handler();

	// характеристики игры
	int score,				// счёт
							timeLeft,		// оставшееся время
							screenWidth,	// ширина и
							screenHeight;	// высота экрана

	float heroOffsetX, 				// значение сдвига героя по обеим осям
								heroOffsetY;

	// звуки
	int explodeSoundId,
							goSoundId,
							resultSoundId,
							timeSoundId,
							coinSoundId,
							timeUpSoundId,
							gameOverSoundId;

	boolean braking, 	// true, когда кнопка btn_play отжата
								signedIn, 		// вход в Google Play Games выполнен
			 					leaderboardPending,	// показать таблицу лидеров после входа
			 					activityVisible = true;  	// активность на переднем плане

	// машины, бонусы времени, монеты и скорость каждой машины
	final List carViews = new ArrayList(),
								 timeViews = new ArrayList(),
								 coinViews = new ArrayList(),
								 carSpeeds = new ArrayList();

	// аудио
	MediaPlayer bgMusic;
	SoundPool soundPool;

	ImageView hero,
			   				 road0,
			   				 road1,
			   				 road2, explode;

	/**
	 * Kept in step by showScreen and read by onBackPressed to choose what back does.
	 */
	int currentScreenId = R.id.main; // id отображаемого экрана
	AnimationDrawable explodeAnimation;
	/**
	 * Created anew on every start click; onBackPressed cancels it only on the game screen, which
	 * is reached only through a start click, so it is set by then.
	 */
	ObjectAnimator controlsAnimator;

	// работа с системой
	SharedPreferences prefs;
	/**
	 * A single editor, reused by the mute toggle; commit writes each change synchronously.
	 */
	SharedPreferences.Editor prefsEditor;
	Toast toast;

	// реклама AdMob
	AdView bannerAd;
	InterstitialAd interstitialAd;
	AdRequest adRequest;
	
	@Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only request code 100 is handled; results for any other code are ignored.
    if (requestCode == 100)
		{
      String message;
      if (resultCode == RESULT_OK)
			{
        // A successful result ends here through onSignedIn, skipping the error toast and sign-out
        // below.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result.isSuccess()) 
			{
          onSignedIn();
          return;
        }
				else
				{
          message = result.getStatus().getStatusMessage();
          // A failure whose status carries no message falls back to the generic sign-in error
          // text.
          if (message == null || message.isEmpty()) 
					{
            message = getString(R.string.error_sign_in);
          }
        }
      }
			else
        message = getString(R.string.error_sign_in);
      // Both failure paths, a result that is not OK or an unsuccessful sign-in, show the message
      // and reset to signed out, which also drops any pending leaderboard request.
      showToast(message);
      onSignedOut();
    }
  }
	
	// обработка нажатий
	public void onClick(View view)
	{
		// Dispatches on the clicked view's id; ids without a case are ignored.
		switch(view.getId())
		{
		case R.id.btn_leaderboard:
			showLeaderboard();
			break;

		case R.id.btn_sign:
			// When signed in, sign-out is only requested, asynchronously, and signedIn is not
			// cleared in this method; when signed out, the click starts sign-in.
			if (signedIn)
			{
				if (getResources().getBoolean(R.bool.connect_games))
				{
					// выход из google play
					GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
							.signOut().addOnCompleteListener(this, new SignOutListener(this));
				}
			}
			else
				signIn();
			break;

		case R.id.btn_start:
		case R.id.btn_start2:
			// Start and play-again share this path, so every run is reset the same way before the
			// loop begins.
			showScreen(R.id.game);

			findViewById(R.id.btn_play)
					.setVisibility(View.VISIBLE);
			((ToggleButton) findViewById(R.id.btn_play))
					.setChecked(true);
			score = 0;
			heroOffsetX = heroOffsetY = 0;
			// Every run begins with 20 on the timer, written to the label at once so it shows
			// before the first tick.
			timeLeft = 20;
			braking = false;
			findViewById(R.id.controls)
					.setAlpha(1);
			((TextView)findViewById(R.id.txt_time))
					.setText(String.valueOf(timeLeft));
			hero
					.setVisibility(View.VISIBLE);
			// Parks the explosion sprite 1000 scaled units up and to the left, out of sight until
			// it is moved back.
			explode
					.setX(- dpToPx(1000));
			explode
					.setY(- dpToPx(1000));
			findViewById(R.id.mess)
					.setVisibility(View.GONE);

			// Screen size is taken from the root view before the resets below, because resetCar,
			// resetCoin and resetTime all place sprites from screenHeight.
			screenWidth = findViewById(R.id.all).getWidth();
			screenHeight = findViewById(R.id.all).getHeight();

			// Lanes lie at the centre and 52 scaled units either side, each sprite centred on its
			// lane; e.g. width 1080, a 60 px sprite and an offset of 185 px give x = 540 − 30 −
			// 185 = 325 for lane 0.
			findViewById(R.id.coin0)
					.setX(screenWidth * 0.5f - findViewById(R.id.coin0).getWidth() * 0.5f - dpToPx(52));
			findViewById(R.id.coin1)
					.setX(screenWidth * 0.5f - findViewById(R.id.coin1).getWidth() * 0.5f);
			findViewById(R.id.coin2)
					.setX(screenWidth * 0.5f - findViewById(R.id.coin2).getWidth() * 0.5f + dpToPx(52));
			findViewById(R.id.time0)
					.setX(screenWidth * 0.5f - findViewById(R.id.time0).getWidth() * 0.5f - dpToPx(52));
			findViewById(R.id.time1)
					.setX(screenWidth * 0.5f - findViewById(R.id.time1).getWidth() * 0.5f);
			findViewById(R.id.time2)
					.setX(screenWidth * 0.5f - findViewById(R.id.time2).getWidth() * 0.5f + dpToPx(52));

			findViewById(R.id.car0)
					.setX(screenWidth * 0.5f - findViewById(R.id.car0).getWidth() * 0.5f - dpToPx(52));
			findViewById(R.id.car1)
					.setX(screenWidth * 0.5f - findViewById(R.id.car1).getWidth() * 0.5f);
			findViewById(R.id.car2)
					.setX(screenWidth * 0.5f - findViewById(R.id.car2).getWidth() * 0.5f + dpToPx(52));

			// Road tiles are stacked upward from the bottom edge, each directly above the previous
			// one, so the three form one unbroken strip.
			road0.setY(screenHeight - road0.getHeight());
			road1.setY(road0.getY() - road1.getHeight());
			road2.setY(road1.getY() - road2.getHeight());

			// Integer division, so an odd width difference drops half a pixel; the hero stands 160
			// scaled units above the bottom edge, unrotated.
			hero.setX((screenWidth - hero.getWidth()) / 2);
			hero.setY(screenHeight - dpToPx(160));
			hero.setRotation(0);

			// The controls stay fully opaque for 3 s, then fade to transparent over 1 s.
			controlsAnimator =
				ObjectAnimator.ofFloat(findViewById(R.id.controls), "alpha", 0);
			controlsAnimator.setStartDelay(3000);
			controlsAnimator.setDuration(1000);
			controlsAnimator.start();

			// The same index n names lane n in the car, time and coin lists.
			for (int n = 0; n < 3; ++n)
			{
				resetCar(n);
				resetTime(n);
				resetCoin(n);
			}
			playSound(goSoundId);

			// The first countdown tick is posted one second out, while roadLoop.run() is called
			// directly, so its first pass happens inside this click.
			handler.postDelayed(countdownTick, 1000);

			roadLoop.run();
			break;

		case R.id.btn_exit:
			finish();
			break;

		case R.id.btn_home:
		case R.id.result:
			showScreen(R.id.main);
			break;

		case R.id.btn_play:
			// Reads the toggle state after the tap, so braking always ends up as its inverse.
			if (((ToggleButton) view).isChecked())
				braking = false;
			else
				braking = true;
			break;

		case R.id.btn_sound:
			Button soundBtn = (Button) findViewById(R.id.btn_sound);
			// While sound is on the button shows the btn_mute text, and while muted the btn_sound
			// text; 0.2 is the same music volume used in onCreate and onResume.
			if (prefs.getBoolean("mute", false))
			{
				prefsEditor.putBoolean("mute", false);
				bgMusic.setVolume(0.2f, 0.2f);
				soundBtn.setText(getString(R.string.btn_mute));
			}
			else
			{
				prefsEditor.putBoolean("mute", true);
				bgMusic.setVolume(0, 0);
				soundBtn.setText(getString(R.string.btn_sound));
			}
			// The mute flag persists, so onCreate, onResume and playSound all see the change.
			prefsEditor.commit();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// Hides the status bar for the whole window; the immersive flags set later also hide
		// navigation.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// One editor is created here and kept for the mute toggle in onClick.
		prefsEditor = prefs.edit();

		// Ads are set up only when show_admob is true; otherwise bannerAd, interstitialAd and
		// adRequest stay null, which onDestroy checks.
		if (getResources().getBoolean(R.bool.show_admob))
		{
			// инициализируем mobile ads sdk
			MobileAds.initialize(this);

			// создаём запрос рекламы
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

			// In test mode the current device is also registered, by the uppercase hex MD5 of its
			// ANDROID_ID.
			if (getResources().getBoolean(R.bool.admob_test))
			{
				adRequestBuilder
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

				// id текущего устройства для тестовой рекламы: MD5 от ANDROID_ID
				String ANDROID_ID = Settings.Secure.getString(getContentResolver(),
																											Settings.Secure.ANDROID_ID);
				String deviceId = null;
				try
				{
					java.security.MessageDigest md =
						java.security.MessageDigest.getInstance("MD5");

					byte[] byteData = md.digest(ANDROID_ID.getBytes());

					StringBuffer sb = new StringBuffer();
					// Each byte becomes two hex digits: OR-ing with 0x100 forces a three-digit
					// string and substring(1,3) drops the leading 1, so 0x0A gives "10a" and then
					// "0a".
					for (int i = 0; i < byteData.length; ++i)
						sb.append(Integer.toHexString((byteData[i] & 0xFF) | 0x100).substring(1,3));

					deviceId = sb.toString().toUpperCase(Locale.ENGLISH);
				}
				catch (java.security.NoSuchAlgorithmException e)
				{
				}
				adRequestBuilder
					.addTestDevice(deviceId);
			}
			// The same built request loads both the banner and the interstitial.
			adRequest = adRequestBuilder.build();

			// создаём interstitial
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
			interstitialAd.setAdListener(new InterstitialListener(this));

			bannerAd = new AdView(this);
			bannerAd.setAdUnitId(getString(R.string.adMob_banner));
			bannerAd.setAdSize(AdSize.SMART_BANNER);
			((ViewGroup) findViewById(R.id.admob)).addView(bannerAd);

			// загружаем рекламу
			bannerAd.loadAd(adRequest);
			interstitialAd.loadAd(adRequest);
		}

		// A previous sign-in is restored without any UI only if the last account already holds
		// every scope of the default games options; otherwise the user stays signed out until the
		// sign button is pressed.
		if (getResources().getBoolean(R.bool.connect_games))
		{
			GoogleSignInAccount account =
				GoogleSignIn.getLastSignedInAccount(this);

			Set<Scope> scopeSet = new HashSet<>();
			Collections.addAll(scopeSet, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopeArray());

			if (account != null && account.getGrantedScopes().containsAll(scopeSet))
				onSignedIn();
		}

		hero = (ImageView) findViewById(R.id.hero);
		road0 = (ImageView) findViewById(R.id.road0);
		road1 = (ImageView) findViewById(R.id.road1);
		road2 = (ImageView) findViewById(R.id.road2);
		explode = (ImageView) findViewById(R.id.explode);
		
		// фоновая музыка
		bgMusic = new MediaPlayer();
		// The player starts at zero volume and is raised to 0.2 below only when not muted; an
		// exception while opening or preparing the asset is swallowed, leaving the music silent.
		try
		{
			AssetFileDescriptor afd = getAssets().openFd("snd_bg.mp3");
			bgMusic.setDataSource(afd.getFileDescriptor(),
														afd.getStartOffset(),
														afd.getLength());
			afd.close();
			bgMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
			bgMusic.setLooping(true);
			bgMusic.setVolume(0, 0);
			bgMusic.prepare();
			bgMusic.start();
		}
		catch (Exception e)
		{
		}

		if (prefs.getBoolean("mute", false))
		{
			((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_sound));
		}
		else
			bgMusic.setVolume(0.2f, 0.2f);

		// загрузка звуков
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		// The pool above mixes at most three streams; an IOException on one asset skips it and
		// every later load, leaving those id fields at 0.
		try
		{
			// SoundPool keeps its own copy of each descriptor, so each is closed once loaded
			AssetFileDescriptor afd;
			resultSoundId = soundPool.load(afd = getAssets().openFd("snd_result.mp3"), 1);
			afd.close();
			explodeSoundId = soundPool.load(afd = getAssets().openFd("snd_explode.mp3"), 1);
			afd.close();
			coinSoundId =	soundPool.load(afd = getAssets().openFd("snd_coin.mp3"), 1);
			afd.close();
			timeSoundId =	soundPool.load(afd = getAssets().openFd("snd_time.mp3"), 1);
			afd.close();
			timeUpSoundId =	soundPool.load(afd = getAssets().openFd("snd_time_up.mp3"), 1);
			afd.close();
			gameOverSoundId = soundPool.load(afd = getAssets().openFd("snd_game_over.mp3"), 1);
			afd.close();
			goSoundId = soundPool.load(afd = getAssets().openFd("snd_go.mp3"), 1);
			afd.close();
		}
		catch (IOException e)
		{
		}

		// отключение элементов панели навигации
		findViewById(R.id.all).setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this));
		// руление касанием левой или правой половины экрана игры
		findViewById(R.id.game).setOnTouchListener(new SteeringListener(this));

		// машины
		carViews.add(findViewById(R.id.car0));
		carViews.add(findViewById(R.id.car1));
		carViews.add(findViewById(R.id.car2));
		// One placeholder speed per car, so resetCar can call set(n, …), which would throw on a
		// shorter list.
		carSpeeds.add(0.0f);
		carSpeeds.add(0.0f);
		carSpeeds.add(0.0f);

		timeViews.add(findViewById(R.id.time0));
		timeViews.add(findViewById(R.id.time1));
		timeViews.add(findViewById(R.id.time2));
		coinViews.add(findViewById(R.id.coin0));
		coinViews.add(findViewById(R.id.coin1));
		coinViews.add(findViewById(R.id.coin2));

		// The explosion animation is started once here; each run only moves the sprite in and out
		// of view.
		explodeAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.explode);
		explode.setImageDrawable(explodeAnimation);
		explodeAnimation.start();

		Typeface font = Typeface.createFromAsset(getAssets(), "CooperBlack.otf");
		((TextView) findViewById(R.id.txt_result)).setTypeface(font);
		((TextView) findViewById(R.id.txt_high_result)).setTypeface(font);
		((TextView) findViewById(R.id.txt_time)).setTypeface(font);
		((TextView) findViewById(R.id.mess)).setTypeface(font);

		FrameLayout.LayoutParams parms;

		// размер и отступы кнопки паузы
		parms = (FrameLayout.LayoutParams) findViewById(R.id.btn_play).getLayoutParams();
		// Pause button is 50 scaled units square, inset 7 units from the top and right.
		parms.width = (int) dpToPx(50);
		parms.height = (int) dpToPx(50);
		parms.setMargins(0, (int) dpToPx(7), (int) dpToPx(7), 0);
		findViewById(R.id.btn_play).setLayoutParams(parms);

		// задаём размеры дороги
		findViewById(R.id.road_back).getLayoutParams().width = (int) dpToPx(498);

		// Sizes set here take effect at the first layout pass, so getWidth and getHeight in the
		// start handler return these scaled sizes.
		road0.getLayoutParams().width = (int) dpToPx(498);
		road0.getLayoutParams().height = (int) dpToPx(340);

		road1.getLayoutParams().width = (int) dpToPx(498);
		road1.getLayoutParams().height = (int) dpToPx(340);

		road2.getLayoutParams().width = (int) dpToPx(498);
		road2.getLayoutParams().height = (int) dpToPx(340);

		findViewById(R.id.hero).getLayoutParams().width = (int) dpToPx(32);
		findViewById(R.id.hero).getLayoutParams().height = (int) dpToPx(55);

		findViewById(R.id.car0).getLayoutParams().width = (int) dpToPx(32);
		findViewById(R.id.car0).getLayoutParams().height = (int) dpToPx(70);
		findViewById(R.id.car1).getLayoutParams().width = (int) dpToPx(32);
		findViewById(R.id.car1).getLayoutParams().height = (int) dpToPx(70);
		findViewById(R.id.car2).getLayoutParams().width = (int) dpToPx(32);
		findViewById(R.id.car2).getLayoutParams().height = (int) dpToPx(70);

		findViewById(R.id.explode).getLayoutParams().width = (int) dpToPx(150);
		findViewById(R.id.explode).getLayoutParams().height = (int) dpToPx(150);

		// размеры монет и бонусов времени
		findViewById(R.id.coin0).getLayoutParams().width = (int) dpToPx(20);
		findViewById(R.id.coin0).getLayoutParams().height = (int) dpToPx(24);
		findViewById(R.id.coin1).getLayoutParams().width = (int) dpToPx(20);
		findViewById(R.id.coin1).getLayoutParams().height = (int) dpToPx(24);
		findViewById(R.id.coin2).getLayoutParams().width = (int) dpToPx(20);
		findViewById(R.id.coin2).getLayoutParams().height = (int) dpToPx(24);

		findViewById(R.id.time0).getLayoutParams().width = (int) dpToPx(20);
		findViewById(R.id.time0).getLayoutParams().height = (int) dpToPx(24);
		findViewById(R.id.time1).getLayoutParams().width = (int) dpToPx(20);
		findViewById(R.id.time1).getLayoutParams().height = (int) dpToPx(24);
		findViewById(R.id.time2).getLayoutParams().width = (int) dpToPx(20);
		findViewById(R.id.time2).getLayoutParams().height = (int) dpToPx(24);

		// размеры стрелок управления
		findViewById(R.id.arrow_left).getLayoutParams().width = (int) dpToPx(80);
		findViewById(R.id.arrow_left).getLayoutParams().height = (int) dpToPx(80);
		findViewById(R.id.arrow_right).getLayoutParams().width = (int) dpToPx(80);
		findViewById(R.id.arrow_right).getLayoutParams().height = (int) dpToPx(80);
		findViewById(R.id.arrow_break).getLayoutParams().width = (int) dpToPx(80);
		findViewById(R.id.arrow_break).getLayoutParams().height = (int) dpToPx(80);

		// размеры текста в пикселях
		// Text sizes use raw pixels from dpToPx, so text scales with the screen like the sprites
		// do, not with the system font size.
		((TextView) findViewById(R.id.txt_time)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(24));

		parms = (FrameLayout.LayoutParams) findViewById(R.id.txt_time).getLayoutParams();
		parms.setMargins((int) dpToPx(7), 0, 0, 0);
		findViewById(R.id.txt_time).setLayoutParams(parms);

		((TextView) findViewById(R.id.mess)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(30));

		//установка размеров текста блокам
		((TextView) findViewById(R.id.btn_sign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(28));
		((TextView) findViewById(R.id.btn_leaderboard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(28));
		((TextView) findViewById(R.id.btn_sound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
		((TextView) findViewById(R.id.btn_start)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(26));
		((TextView) findViewById(R.id.btn_exit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));

		((TextView) findViewById(R.id.btn_home)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(28));
		((TextView) findViewById(R.id.btn_start2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(28));
		((TextView) findViewById(R.id.txt_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(40));
		((TextView) findViewById(R.id.txt_high_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
	}

	//выход на полный экран
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
															 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
															 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
															 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
															 | View.SYSTEM_UI_FLAG_FULLSCREEN
															 | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	// размер, масштабированный к большей стороне экрана (базовая сторона 540)
	float dpToPx(float dp)
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Scales by the longer screen side over 540, whatever the density or orientation; e.g. a
		// 1080×1920 screen turns 52 into 52 × 1920 / 540 ≈ 184.9 px.
		return dp * Math.max(metrics.widthPixels, metrics.heightPixels) / 540;
	}
	
	void onSignedIn()
	{
		// Reached from a restored account in onCreate and from a successful sign-in result.
		signedIn = true;
		((Button) findViewById(R.id.btn_sign))
				.setText(getString(R.string.btn_sign_out));
		// если мы имеем результат, сохранённый когда мы не входили
		// аккаунта, примем участие в лидерборде.
		if (prefs.contains("score"))
			submitScore(prefs.getInt("score", 0));
		// A leaderboard requested while signed out is shown now, once; the flag is cleared first.
		if (leaderboardPending)
		{
			leaderboardPending = false;
			showLeaderboard();
		}
		// результат игрока за всё время в публичной таблице
		Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
			.loadCurrentPlayerLeaderboardScore(getString(R.string.leaderboard), 2, 0)
			.addOnCompleteListener(this, new PlayerScoreListener(this));
	}

	void onSignedOut()
	{
		signedIn = false;
		// Clearing the pending flag stops a leaderboard request made before a failed sign-in from
		// opening after a later successful one.
		leaderboardPending = false;
		((Button) findViewById(R.id.btn_sign))
				.setText(getString(R.string.btn_sign_in));
	}

	// игровой цикл
	Runnable roadLoop = new RoadLoop(this);

	// обратный отсчёт времени
	Runnable countdownTick = new CountdownTick(this);

	/**
	 * Posted by endRun two seconds after a run ends; onBackPressed and onDestroy remove it, endRun
	 * does not.
	 */
	Runnable resultTask = new ResultTask(this);

	// звук играет, только если он не выключен и активность на переднем плане
	void playSound(int soundId)
	{
		if (!prefs.getBoolean("mute", false) && activityVisible)
			soundPool.play(soundId, 0.5f, 0.5f, 0, 0, 1);
	}

	// конец заезда: всё стоит, сообщение, через 2 с экран результата
	void endRun(int messageId)
	{
		// Only the loop and the timer stop here; resultTask stays queued, so the result screen
		// follows unless back is pressed first.
		handler.removeCallbacks(roadLoop);
		handler.removeCallbacks(countdownTick);
		findViewById(R.id.btn_play).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.mess)).setText(messageId);
		findViewById(R.id.mess).setVisibility(View.VISIBLE);
		handler.postDelayed(resultTask, 2000);
	}

	/**
	 * Math.round maps [0, 5) onto 0–5, so car0 and car5 each have chance 0.1 and car1–car4 0.2;
	 * the new Y lies between −1.5 and −0.5 screen heights, out of sight above the top.
	 */
	void resetCar(int n)
	{
		// случайная картинка, позиция над экраном и новая скорость машины
		Float carSpeed = null;
		((ImageView) carViews.get(n)).setImageResource(getResources()
										.getIdentifier("car" + Math.round(Math.random() * 5),
										"drawable", getPackageName()));

		((ImageView) carViews.get(n)).setY((float) (-screenHeight / 2 - Math.random() * screenHeight));
		((ImageView) carViews.get(n)).setEnabled(true);
		// Draws again until the speed differs from every other car's; this includes this car's
		// own old value, which is still in the list.
		while ((carSpeed == null) ||
						(carSpeeds.indexOf(carSpeed) != -1))
		{
			// Speeds are drawn from [1.6, 4.8) and then scaled by dpToPx.
			carSpeed = dpToPx((float)(Math.random() * 3.2f + 1.6f));
		}
		// Float values compare by value in indexOf, so the speed stored here differs from every
		// other value in the list at the time of drawing.
		carSpeeds.set(n, carSpeed);
	}

	/**
	 * Y lies in (−screenHeight, 0], so a coin starts within one screen height above the top.
	 */
	void resetCoin(int n)
	{
		((ImageView) coinViews.get(n)).setY((float) (-Math.random() * screenHeight));
		((ImageView) coinViews.get(n)).setVisibility(View.VISIBLE);
	}

	/**
	 * Y lies between −11 and −6 screen heights, far higher than any coin or car start.
	 */
	void resetTime(int n)
	{
		((ImageView) timeViews.get(n)).setY((float) (-screenHeight * 6 - Math.random() * screenHeight * 5.0));
		((ImageView) timeViews.get(n)).setVisibility(View.VISIBLE);
	}

	void showToast(String toastTxt)
	{
		// Cancelling the previous toast lets a new message replace it instead of waiting behind
		// it.
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(this, toastTxt,  Toast.LENGTH_SHORT);
		TextView toastTextView = (TextView) toast.getView().findViewById(android.R.id.message);
		toastTextView.setGravity(Gravity.CENTER);
		toast.show();
	}

	
	@Override
	public void onBackPressed()
	{
		switch (currentScreenId)
		{
		case R.id.main:
			super.onBackPressed();
			break;

		// Leaving mid-run or during the end message removes all three tasks, so no result screen
		// appears later; the fade is cancelled too.
		case R.id.game:
			showScreen(R.id.main);
			handler.removeCallbacks(roadLoop);
			handler.removeCallbacks(resultTask);
			handler.removeCallbacks(countdownTick);
			controlsAnimator.cancel();
			break;

		case R.id.result:
			showScreen(R.id.main);
			break;
		}
	}
	
	void signIn()
	{
		if (getResources().getBoolean(R.bool.connect_games))
		{
			GoogleSignInClient signInClient =
				GoogleSignIn.getClient(this,
												GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
			// Sign-in is tried without UI first; the listener is given the same client for
			// whatever follows.
			signInClient.silentSignIn()
					.addOnCompleteListener(this, new SilentSignInListener(this, signInClient));
		}
	}

	@Override
	protected void onDestroy()
	{
		// Posted tasks are removed before the players are released, so none of them runs after
		// this point.
		handler.removeCallbacks(roadLoop);
		handler.removeCallbacks(resultTask);
		handler.removeCallbacks(countdownTick);
		bgMusic.release();
		soundPool.release();

		// Null checks are needed because ads exist only when show_admob was true in onCreate.
		if (bannerAd != null)
		{
			// останавливаем AdView
			bannerAd.setAdListener(null);
			bannerAd.destroy();
			bannerAd = null;
		}

		if (interstitialAd != null)
		{
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}

		adRequest = null;

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// playSound checks this flag; music is only set to zero volume, not paused, so it keeps
		// running in the background.
		activityVisible = false;
		bgMusic.setVolume(0.0f, 0.0f);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		activityVisible = true;
		// Music volume comes back only when sound is not muted.
		if (!prefs.getBoolean("mute", false) && activityVisible)
		{
			bgMusic.setVolume(0.2f, 0.2f);
		}
	}
		
	void showLeaderboard()
	{
		if (getResources().getBoolean(R.bool.connect_games))
		{
			// A signed-in user gets the leaderboard intent at once; otherwise the request waits on
			// leaderboardPending until onSignedIn.
			if (signedIn)
			{
				Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
						.getLeaderboardIntent(getString(R.string.leaderboard))
						.addOnSuccessListener(new LeaderboardIntentListener(this));
			}
			else
			{
				// вход и показ после подключения
				leaderboardPending = true;
				signIn();
			}
		}
	}
	
	void showScreen(int screenId)
	{
		// Exactly one of the three screens is visible after each call; screenId is expected to be
		// main, game or result, the only ids onBackPressed handles.
		currentScreenId = screenId;
		findViewById(R.id.main).setVisibility(View.GONE);
		findViewById(R.id.game).setVisibility(View.GONE);
		findViewById(R.id.result).setVisibility(View.GONE);
		findViewById(currentScreenId).setVisibility(View.VISIBLE);
	}

	// сохраняет лучший результат и отправляет его в таблицу лидеров
	void submitScore(int score)
	{
		// Only a higher score replaces the stored best; e.g. stored 12 and a run of 9 leave 12. A
		// run of 0 with nothing stored writes no key, so onSignedIn later has nothing to submit.
		if (score > prefs.getInt("score", 0))
			prefs.edit().putInt("score", score).commit();

		if (getResources().getBoolean(R.bool.connect_games))
		{
			// When signed in, every score is sent, not only a new best; when signed out, only the
			// stored best remains for onSignedIn.
			if (signedIn)
			{
				Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
						.submitScore(getString(R.string.leaderboard),
											 score);
			}
		}
	}
}
