/*
 * Shows a cross-promotion screen that lists other games in a cover-flow carousel. onCreate reads
 * the feed URL and sizes the views as fractions of the screen. When a network is connected, it
 * starts a worker thread that compares the feed's Last-Modified time with the cached XML,
 * downloads the feed and every cover and details image, rewrites the cache, and posts the outcome
 * back to the UI thread. The UI thread then parses the cached XML into GameInfo records for
 * ImageAdapter. Selecting a cover shows its text and enables the Try and Buy links; clicking the
 * centred cover flips it into a details image, and clicking that image flips back. The click
 * handlers index gamesInfo by the selected item id, which equals the adapter position.
 */
package com.lanrazo.jqm3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.lib.AppActivity;
import com.lanrazo.lib.BaseActivity;
import com.quaratra.jqm3.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.util.EncodingUtils;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CrossPromoActivity extends BaseActivity
{
	/**
	 * Name of the cached feed inside the app cache directory; GetInfoPath joins the two.
	 */
	final String cpXmlFile = "more-games.xml";
	/**
	 * Duration in milliseconds of each half of the flip between a cover and its details image.
	 */
	final int animDuration = 400;
	final String TAG = "CP";
	/**
	 * Read timeout in milliseconds for the feed and image downloads; a stalled read throws an
	 * IOException and counts as a failed download.
	 */
	final int readDataTimeOut = 10000;

	ImageView leftArrow = null;
	ImageView rightArrow = null;
	ImageButton btnTry = null;
	ImageButton btnBuy = null;
	ImageButton btnBack = null;
	TextView txtTitle = null;
	TextView txtDescription = null;
	ProgressBar progressBar = null;
	CoverFlow coverFlow = null;
	ImageView detailImage = null;

	/**
	 * Edge length in pixels of each cover cell; InitElementPlacement replaces the default with 30%
	 * of the screen height.
	 */
	int coverSize = 130;

	String cpXmlUrl;
	/**
	 * Parsed games in carousel order; stays null until UpdateView parses the cache, and a position
	 * in the carousel indexes it directly.
	 */
	List<GameInfo> gamesInfo = null;

	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.crosspromo);

		// The feed URL comes from the host activity's cross-promo bridge and is read later by the
		// download thread.
		cpXmlUrl = AppActivity.GetActivity().GetCrossPromoBridge().getPromoUrl();

		leftArrow = (ImageView)findViewById(R.id.leftArrow);
		rightArrow = (ImageView)findViewById(R.id.rightArrow);
		btnTry = (ImageButton)findViewById(R.id.btnTry);
		btnBuy = (ImageButton)findViewById(R.id.btnBuy);
		btnBack = (ImageButton)findViewById(R.id.btnBack);
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtDescription = (TextView)findViewById(R.id.txtDescription);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		coverFlow = (CoverFlow)findViewById(R.id.coverFlow1);
		detailImage = (ImageView)findViewById(R.id.detailImage);

		// A negative spacing makes neighbouring covers overlap by 25 pixels.
		coverFlow.setSpacing(-25);
		coverFlow.setSelection(4, true);
		coverFlow.setAnimationDuration(1000);

		// The details image stays hidden until the centred cover is clicked.
		detailImage.setVisibility(View.INVISIBLE);

		// Both links stay disabled until a game is selected and its URL is found to be non-empty.
		btnBuy.setEnabled(false);
		btnTry.setEnabled(false);

		// Placement runs before any adapter exists, so coverSize is already set when ImageAdapter
		// reads it.
		InitElementPlacement();
		RegisterEvents();

		// Offline, the screen goes straight to whatever feed is cached. Online, the network work
		// runs off the UI thread and ends by posting cpUpdated or cpUpdateError back.
		if(isOnline()){
			Thread updateThread = new Thread(new Runnable() {
				public void run() {
					UpdateCPInfo();
				}
			});
			updateThread.start();
		}else{
			cpUpdated();
		}
	}

	/**
	 * Sizes and positions views as fractions of the display. For example, on an 800x480 screen the
	 * left arrow sits 316 pixels down (480*0.66) and 56 across (800*0.07), and coverSize becomes
	 * 144. This runs in onCreate before the first layout pass, so editing the existing params in
	 * place is enough.
	 */
	private void InitElementPlacement()
	{
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)leftArrow.getLayoutParams();
		params.topMargin = (int)(display.heightPixels * 0.66f);
		params.leftMargin = (int)(display.widthPixels * 0.07f);

		params = (RelativeLayout.LayoutParams)rightArrow.getLayoutParams();
		params.topMargin = (int)(display.heightPixels * 0.66f);
		params.leftMargin = (int)(display.widthPixels * 0.88f);

		params = (RelativeLayout.LayoutParams)btnTry.getLayoutParams();
		params.leftMargin = (int)(display.widthPixels * 0.224f);
		params.width = (int)(display.widthPixels * 0.21f);
		params.height = (int)(display.heightPixels * 0.1f);

		params = (RelativeLayout.LayoutParams)btnBuy.getLayoutParams();
		params.leftMargin = (int)(display.widthPixels * 0.57f);
		params.width = (int)(display.widthPixels * 0.21f);
		params.height = (int)(display.heightPixels * 0.1f);

		params = (RelativeLayout.LayoutParams)btnBack.getLayoutParams();
		params.leftMargin = (int)(display.widthPixels * 0.039f);
		params.width = (int)(display.widthPixels * 0.11f);
		params.height = (int)(display.heightPixels * 0.09f);

		params = (RelativeLayout.LayoutParams)txtTitle.getLayoutParams();
		params.topMargin = (int)(display.heightPixels * 0.2f);
		// The single-float setTextSize reads the value as scaled pixels, so a 480-pixel-high
		// screen gets a title size of 19.2.
		txtTitle.setTextSize((display.heightPixels * 0.04f));

		params = (RelativeLayout.LayoutParams)txtDescription.getLayoutParams();
		params.topMargin = (int)(display.heightPixels * 0.75f);
		params.leftMargin = (int)(display.widthPixels * 0.05f);
		params.width = (int)(display.widthPixels * 0.9f);
		txtDescription.setTextSize((display.heightPixels * 0.03f));

		params = (RelativeLayout.LayoutParams)coverFlow.getLayoutParams();
		params.leftMargin = (int)(display.widthPixels * 0.039f);
		params.width = (int)(display.widthPixels * 0.924f);
		params.topMargin = (int)(display.heightPixels * 0.1f);
		params.bottomMargin = (int)(display.heightPixels * 0.1f);

		params = (RelativeLayout.LayoutParams)detailImage.getLayoutParams();
		params.topMargin = (int)(display.widthPixels * 0.1f);
		params.bottomMargin = (int)(display.widthPixels * 0.1f);

		coverSize = (int) (display.heightPixels * 0.3f);
	}

	private void RegisterEvents()
	{
		// Selection shows the game's text and enables each link only when its URL is non-empty.
		// The catch handles gamesInfo still being null, or a position outside the list, by
		// blanking both texts.
		coverFlow.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					GameInfo info = gamesInfo.get(position);

					txtTitle.setText(info.title);
					txtDescription.setText(info.description);

					btnTry.setEnabled(info.lite_url.length() > 0);
					btnBuy.setEnabled(info.paid_url.length() > 0);
				}catch (Exception e) {
					Log.d(TAG, "Error view id");
					txtTitle.setText("");
					txtDescription.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		coverFlow.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				// Only the centred cover opens its details; a click on any other cover does
				// nothing here.
				if(coverFlow.getSelectedView() == view){
					// Re-arms the details image, which its own click handler disarms while the
					// flip back runs.
					detailImage.setClickable(true);
					AnimationSet animationSet = new AnimationSet(false);
					// First half of the flip: the cover's width shrinks to zero while it slides
					// right by half its width, so it collapses toward its centre.
					ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
					TranslateAnimation translateAnim = new TranslateAnimation(0.0f, view.getWidth()/2, 0.0f, 0.0f);
					animationSet.addAnimation(scaleAnim);
					animationSet.addAnimation(translateAnim);
					animationSet.setDuration(animDuration);

					animationSet.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The item id equals the position (see ImageAdapter.getItemId), so it
							// indexes gamesInfo directly. The details bitmap is decoded from its
							// cache file only when it is first shown.
							Bitmap bmp = BitmapFactory.decodeFile(gamesInfo.get((int)coverFlow.getSelectedItemId()).details_path);
							detailImage.setImageBitmap(bmp);
							detailImage.setVisibility(View.VISIBLE);

							AnimationSet animationSet = new AnimationSet(false);
							// Second half of the flip: the details image grows from zero width,
							// starting half its width to the right, mirroring the collapse.
							ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
							TranslateAnimation translateAnim = new TranslateAnimation(detailImage.getWidth()/2, 0.0f, 0.0f, 0.0f);
							animationSet.addAnimation(scaleAnim);
							animationSet.addAnimation(translateAnim);
							animationSet.setDuration(animDuration);

							detailImage.startAnimation(animationSet);
						}
					});

					view.startAnimation(animationSet);
					// The cover is hidden at once, but it still draws while its animation runs, so
					// it vanishes when the collapse ends.
					view.setVisibility(View.INVISIBLE);
					// Disabling the carousel freezes the selection, and with it the selected item
					// id, until the flip back ends.
					coverFlow.setEnabled(false);
				}
			}
		});

		detailImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stops a second click from starting another collapse while this one runs.
				detailImage.setClickable(false);

				AnimationSet animationSet = new AnimationSet(false);
				ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
				TranslateAnimation translateAnim = new TranslateAnimation(0.0f, detailImage.getWidth()/2, 0.0f, 0.0f);
				animationSet.addAnimation(scaleAnim);
				animationSet.addAnimation(translateAnim);
				animationSet.setDuration(animDuration);

				animationSet.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationEnd(Animation animation) {
						detailImage.setVisibility(View.INVISIBLE);

						AnimationSet animationSet = new AnimationSet(false);
						ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
						// The flip back targets whichever cover is selected; it is still the one
						// that was opened, because the carousel has been disabled since then.
						View view = coverFlow.getSelectedView();
						TranslateAnimation translateAnim = new TranslateAnimation(view.getWidth()/2, 0.0f, 0.0f, 0.0f);
						animationSet.addAnimation(scaleAnim);
						animationSet.addAnimation(translateAnim);
						animationSet.setDuration(animDuration);

						animationSet.setAnimationListener(new AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {}

							@Override
							public void onAnimationRepeat(Animation animation) {}

							@Override
							public void onAnimationEnd(Animation animation) {
								// The carousel becomes usable again only after the cover has fully
								// reappeared.
								coverFlow.setEnabled(true);
							}
						});

						// The opening flip left this cover invisible, so it must be visible again
						// before its expand animation can show.
						coverFlow.getSelectedView().setVisibility(View.VISIBLE);
						view.startAnimation(animationSet);
					}
				});

				detailImage.startAnimation(animationSet);
			}
		});

		btnTry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button is enabled only when the selected game's lite_url is non-empty; the
				// system chooses what opens the URL.
				GameInfo info = gamesInfo.get((int)coverFlow.getSelectedItemId());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(info.lite_url));
				startActivity(intent);
			}
		});

		btnBuy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				GameInfo info = gamesInfo.get((int)coverFlow.getSelectedItemId());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(info.paid_url));
				startActivity(intent);
			}
		});

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				// Passing zero for both animations removes the closing transition.
				overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * A missing active network counts as offline, and so does one that exists but is not
	 * connected.
	 */
	private boolean isOnline()
	{
		boolean res = true;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo == null || netInfo.isConnected() == false) {
			Log.d(TAG, "No network connection");
			res = false;
		}

		return res;
	}

	/**
	 * Runs on the UI thread after every outcome that is not an error, including a failed
	 * connection, and shows whatever the cached feed holds.
	 */
	void cpUpdated()
	{
		progressBar.setVisibility(View.INVISIBLE);

		UpdateView();
	}

	/**
	 * Unlike cpUpdated, this never loads the cache; the caller has just deleted the cache file.
	 */
	void cpUpdateError()
	{
		progressBar.setVisibility(View.INVISIBLE);

		ShowError();
	}

	/**
	 * Reads the cached feed into memory and builds the carousel from it. If the file is missing or
	 * unreadable, cpInfo stays empty, parsing yields no games, and the error text is shown
	 * instead.
	 */
	void UpdateView()
	{
		String cpInfo = new String();

		try{
			FileInputStream inFile = new FileInputStream(GetInfoPath());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int nLen;

			// The whole file is decoded at once, so a character split between two reads stays whole.
			while ((nLen = inFile.read(buffer)) > 0){
				bytes.write(buffer, 0, nLen);
			}
			inFile.close();
			cpInfo = EncodingUtils.getString(bytes.toByteArray(), "UTF8");
		}catch (FileNotFoundException e) {
		}catch (IOException e) {
		}

		if(cpInfo == null){
			ShowError();
		}else{
			gamesInfo = ParseCPData(cpInfo);

			if(gamesInfo.size() == 0){
				ShowError();
			}else{
				// The adapter keeps its own copy in the same order, so carousel positions still
				// index gamesInfo.
				ImageAdapter adapter = new ImageAdapter(this);
				adapter.SetGamesInfo(gamesInfo);

				coverFlow.setAdapter(adapter);

				coverFlow.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The same no-connection text stands for every failure: no network, a failed download or an
	 * empty feed.
	 */
	void ShowError()
	{
		txtTitle.setText(R.string.NoInetConnectionTitle);
		txtDescription.setText(R.string.NoInetConnectionDescription);
	}

	String GetInfoPath()
	{
		return getCacheDir().getAbsolutePath() + "/" + cpXmlFile;
	}

	/**
	 * Runs on the worker thread started in onCreate. After each successful update, the cache
	 * file's modification time is set to the server's Last-Modified value. An equal time on a
	 * later run therefore means nothing changed, and neither the body nor the images are fetched.
	 */
	void UpdateCPInfo()
	{
		try{
			URL cpUrl = new URL(cpXmlUrl);
			HttpURLConnection con = (HttpURLConnection) cpUrl.openConnection();
			con.setReadTimeout(readDataTimeOut);

			long nModifyTime = con.getLastModified();

			File cpFile = new File(GetInfoPath());

			// A missing cache file, or a time that differs from the server's, triggers a full
			// download.
			if(cpFile.exists() == false || cpFile.lastModified() != nModifyTime){
				Log.d(TAG, "start update info");

				InputStream inStream = con.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int nLen;

				while ((nLen = inStream.read(buffer)) > 0){
					bytes.write(buffer, 0, nLen);
				}
				inStream.close();
				String cpInfo = EncodingUtils.getString(bytes.toByteArray(), "UTF8");

				// The feed is written to the cache only if every cover and details image
				// downloaded. Otherwise the cached feed is deleted and the error text is shown.
				if(UpdateCPData(cpInfo)){
					OutputStream outFile = new FileOutputStream(cpFile);
					try{
						outFile.write(cpInfo.getBytes());
					}finally{
						outFile.close();
					}

					// Setting the server time on the file makes the comparison above match on the
					// next launch.
					cpFile.setLastModified(nModifyTime);

					runOnUiThread(new Runnable() {
						public void run() {
							cpUpdated();
						}
					});
				}else{
					cpFile.delete();

					// views may only be touched from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							cpUpdateError();
						}
					});
				}
			}else{
				Log.d(TAG, "update is not needed");
				// The connection is closed without reading the body.
				con.disconnect();

				runOnUiThread(new Runnable() {
					public void run() {
						cpUpdated();
					}
				});
			}
		}catch(IOException e){
			// An unreachable or failing server is handled as offline: the cache, or the error text.
			runOnUiThread(new Runnable() {
				public void run() {
					cpUpdated();
				}
			});
		}
	}

	/**
	 * Parses feed XML into GameInfo records with SAX. A parse error ends parsing but keeps the
	 * games collected so far, so malformed or empty input gives a partial or empty list rather
	 * than null.
	 */
	List<GameInfo> ParseCPData(String cpInfo)
	{
		// curItem is the element whose text is being collected, and curGameInfo is the game being
		// filled. Each game joins the list as soon as its start tag is seen.
		class GameHandler extends DefaultHandler
		{
			GameInfo curGameInfo = null;
			List<GameInfo> gamesInfo = new ArrayList<GameInfo>();
			String curItem;

			final String ITEM = "game";
			final String TITLE = "title";
			final String BUNDLE_ID = "bundle_id";
			final String DESCRIPTION = "description";
			final String COVER_PATH = "cover_path";
			final String DETAILS_PATH = "details_path";
			final String PAID_URL = "paid_url";
			final String LITE_URL = "lite_url";

			GameHandler()
			{
			}

			List<GameInfo> getGamesInfo()
			{
				return gamesInfo;
			}

			// external entities are never loaded
			@Override
			public InputSource resolveEntity(String publicId, String systemId)
					throws IOException, SAXException
			{
				return new InputSource(new StringReader(""));
			}

			@Override
			public void characters(char[] ch, int start, int length) throws SAXException
			{
				super.characters(ch, start, length);

				// Each text chunk is trimmed and appended, because SAX may deliver one element's
				// text in several calls. Text outside a field element is dropped, because the game
				// tag matches no field and every end tag clears curItem.
				if(curItem != null){
					String value = new String(ch, start, length);
					value = value.trim();

					if(curItem.equals(TITLE)){
						curGameInfo.title += value;
					}else if(curItem.equals(BUNDLE_ID)){
						curGameInfo.bundle_id += value;
					}else if(curItem.equals(DESCRIPTION)){
						curGameInfo.description += value;
					}else if(curItem.equals(COVER_PATH)){
						// The feed's cover_path and details_path elements fill the remote *_url
						// fields; the local *_path fields are derived at the game's end tag.
						curGameInfo.cover_url += value;
					}else if(curItem.equals(DETAILS_PATH)){
						curGameInfo.details_url += value;
					}else if(curItem.equals(PAID_URL)){
						curGameInfo.paid_url += value;
					}else if(curItem.equals(LITE_URL)){
						curGameInfo.lite_url += value;
					}
				}
		    }

			@Override
			public void endElement(String uri, String localName, String qName)
					throws SAXException
			{
				// Clearing here keeps whitespace after a child's end tag out of every field.
				curItem = null;

				super.endElement(uri, localName, qName);

				if(localName.equals(ITEM)){
					// A cache name joins the bundle id with the URL's last path segment. For
					// example, bundle_id "abc" and cover_url "img/c.png" give "<cache>/abc.c.png";
					// a URL without '/' is used whole, since lastIndexOf returns -1.
					String coverFileName = curGameInfo.cover_url.substring(curGameInfo.cover_url.lastIndexOf("/") + 1, curGameInfo.cover_url.length());
					curGameInfo.cover_path = getApplication().getApplicationContext().getCacheDir().getAbsolutePath() + "/" + curGameInfo.bundle_id + "." + coverFileName;

					String detailsFileName = curGameInfo.details_url.substring(curGameInfo.details_url.lastIndexOf("/") + 1, curGameInfo.details_url.length());
					curGameInfo.details_path = getApplication().getApplicationContext().getCacheDir().getAbsolutePath() + "/" + curGameInfo.bundle_id + "." + detailsFileName;

					curGameInfo = null;
				}
			}

			@Override
			public void startElement(String uri, String localName,
					String qName, Attributes attributes) throws SAXException {
				super.startElement(uri, localName, qName, attributes);

				// With namespace awareness on, localName holds the bare element name that these
				// comparisons rely on.
				curItem = localName;

				if(localName.equals(ITEM)){
					curGameInfo = new GameInfo();
					gamesInfo.add(curGameInfo);
				}
			}
		};

		GameHandler handler = new GameHandler();

        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Needed so that SAX fills localName in startElement and endElement.
        factory.setNamespaceAware(true);

        SAXParser parser;
		try {
			parser = factory.newSAXParser();
	        InputSource inputSource = new InputSource();
	        inputSource.setEncoding("UTF8");
	        inputSource.setCharacterStream(new StringReader(cpInfo));
			parser.parse(inputSource, handler);
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		} catch (IOException e) {
		}

		return handler.getGamesInfo();
	}

	/**
	 * Streams a URL to a file and returns true only when the whole body was written. Any I/O
	 * failure, including the read timeout, returns false.
	 */
	boolean DownloadFile(String sourceUrl, String path)
	{
		boolean bRes = false;

		try {
			File coverFile = new File(path);

			// Paths are built from bundle ids and URLs in the feed, so any path that resolves
			// outside the cache directory is refused before a request is made.
			if(!isInCacheDir(coverFile)){
				Log.d(TAG, "skip download file" + sourceUrl);
				return false;
			}

			URL cpCoverUrl = new URL(sourceUrl);
			HttpURLConnection con = (HttpURLConnection) cpCoverUrl.openConnection();
			con.setReadTimeout(readDataTimeOut);

			Log.d(TAG, "start download file" + sourceUrl);

			InputStream inStream = con.getInputStream();

			byte[] buffer = new byte[1024];
			int nLen;
			OutputStream outFile = new FileOutputStream(coverFile);

			try{
				while ((nLen = inStream.read(buffer)) > 0){
					outFile.write(buffer, 0, nLen);
				}
			}finally{
				outFile.close();
				inStream.close();
			}

			Log.d(TAG, "finish download file" + sourceUrl);

			bRes = true;
		}catch(IOException e){
		}

		return bRes;
	}

	private boolean isInCacheDir(File file) throws IOException
	{
		// Canonical paths resolve ".." segments first. The trailing separator stops a sibling such
		// as "cache2/x" from matching the "cache" prefix.
		String base = getCacheDir().getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Parses the downloaded feed again to find every image it references, and fetches them all.
	 * Because &= does not short-circuit, downloading continues after a failure; an empty feed
	 * returns true.
	 */
	boolean UpdateCPData(String cpInfo)
	{
		boolean bRes = true;
		List<GameInfo> gamesInfo = ParseCPData(cpInfo);

		for(GameInfo gameInfo : gamesInfo){
			bRes &= DownloadFile(gameInfo.cover_url, gameInfo.cover_path);
			bRes &= DownloadFile(gameInfo.details_url, gameInfo.details_path);
		}

		return bRes;
	}

	/**
	 * One game entry. Every field starts empty, so the parser can append with += and callers can
	 * test length() without a null check. The *_url fields hold addresses from the feed, and the
	 * *_path fields hold the cache files derived from them.
	 */
	class GameInfo
	{
		public String title = new String();
		public String bundle_id = new String();
		public String description = new String();
		public String cover_path = new String();
		public String cover_url = new String();
		public String details_path = new String();
		public String details_url = new String();
		public String paid_url = new String();
		public String lite_url = new String();

		public GameInfo()
		{
		}
	}

	/**
	 * Carousel adapter that builds one ImageView per game in advance. getView returns the prebuilt
	 * view for a position and ignores convertView; both an item and its id are simply its
	 * position.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
		int nCount = 0;
		List<GameInfo> gamesInfo;
		ImageView[] coverImages;

		public ImageAdapter(Context context) {
			this.mContext = context;
		}

		public void SetGamesInfo(List<GameInfo> gamesInfo)
		{
			// Copying the list keeps the count and the prebuilt views in step even if the caller
			// later changes its own list.
			this.gamesInfo = new ArrayList<GameInfo>(gamesInfo);
			coverImages = new ImageView[this.gamesInfo.size()];
			int i = 0;

			for(GameInfo gameInfo : this.gamesInfo){
				ImageView coverImage = new ImageView(mContext);
				coverImages[i++] = coverImage;

				coverImage.setImageBitmap(BitmapFactory.decodeFile(gameInfo.cover_path));
				// coverSize must already be set by InitElementPlacement, since it is read here when
				// the adapter is filled.
				coverImage.setLayoutParams(new Gallery.LayoutParams(coverSize, coverSize));
				coverImage.setScaleType(ScaleType.CENTER_INSIDE);

				((BitmapDrawable) coverImage.getDrawable()).setAntiAlias(true);
			}

			nCount = this.gamesInfo.size();
		}

		public int getCount() {
			return nCount;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return coverImages[position];
		}

		/**
		 * Halves the scale for each step away from the centre: offsets 0, 1 and 2 give 1, 0.5 and
		 * 0.25.
		 */
		public float getScale(boolean focused, int offset) {
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}
	}
}
