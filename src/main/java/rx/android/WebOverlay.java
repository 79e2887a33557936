package rx.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class WebOverlay
{
	
	/** The page opened when no page has been shown yet: the guide's home, setting {@code rx.guide}. */
	public static final String HOME = System.getProperty( "rx.guide", "https://guide.example" );

	private static final String EMPTY_LABEL = "type an address, or tap a link in game";
	private static final String NOT_A_URL = "that is not an address - try example.com";

	private final Activity activity;

	private LinearLayout root;

	private WebView web;

	private EditText address;

	private TextView status;

	/**
	 * The address of the page being shown, kept apart from the address field,
	 * which the user may be editing.
	 */
	private String current;

	/** Whether the address field has focus. While it does, what is typed into it is not overwritten. */
	private boolean editing;


	public WebOverlay( Activity activity )
	{
		this.activity = activity;
	}


	/** Whether the overlay is on screen. */
	public boolean visible()
	{
		return root != null && root.getVisibility() == View.VISIBLE;
	}


	/**
	 * Shows {@code url} if it is a page to open in the app, and hands it
	 * to whatever can open the rest. Safe to call from any thread.
	 */
	public void open( final String url )
	{
		this.activity.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				openNow( url );
			}
		} );
	}


	/**
	 * Shows the overlay, opening {@link #HOME} only if no page has been shown yet.
	 */
	public void openHome()
	{
		// The choice is made on the calling thread from current. openNow then gets either HOME or
		// null, and null keeps the page already open.
		final String url = needsLanding( this.current ) ? HOME : null;

		this.activity.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				openNow( url );
			}
		} );
	}


	private void openNow( String url )
	{
		// An address that the app does not show itself never builds the overlay or changes
		// current; it goes straight to another app.
		if ( url != null && ( !Links.inApp( url ) || Discord.handsOff( url ) ) )
		{
			external( url );
			return;
		}

		// The views are created on the first call only. Every later call reuses them, so the
		// overlay is added to the activity once.
		build();

		this.root.setVisibility( View.VISIBLE );

		// A null url means "show whatever is already there". An open page is left as it is, and
		// only a fresh overlay shows the hint.
		if ( url != null )
		{
			this.current = url;
			this.address.setText( url );
			this.status.setText( Links.label( url ) );
			this.web.loadUrl( url );
		}
		else if ( this.current == null )
		{
			this.status.setText( EMPTY_LABEL );
		}
	}


	public void hide()
	{
		if ( this.root == null )
			return;

		// Stopping first keeps a half-loaded page from going on working behind a hidden overlay.
		this.web.stopLoading();
		this.root.setVisibility( View.GONE );
	}


	/**
	 * Goes back a page if there is one, closes otherwise. Returns whether it
	 * consumed the press - which it does whenever it is showing.
	 */
	public boolean back()
	{
		if ( !visible() )
			return false;

		// The bar button below only goes back. The hardware back press also closes once the
		// history is used up.
		if ( this.web.canGoBack() )
			this.web.goBack();
		else
			hide();

		// This returns true even when hide() ran, so the activity never treats the press as its
		// own while the overlay was showing.
		return true;
	}


	/**
	 * Before build() there is no WebView, so pause and resume do nothing until the overlay has
	 * been opened once.
	 */
	public void pause()
	{
		if ( this.web != null )
			this.web.onPause();
	}


	public void resume()
	{
		if ( this.web != null )
			this.web.onResume();
	}


	public void destroy()
	{
		if ( this.web == null )
			return;

		// Loading stops before destroy(). The fields are cleared afterwards, so visible() reads
		// false and a later open builds a fresh overlay.
		this.web.stopLoading();
		this.web.destroy();
		this.web = null;
		// The old root leaves the activity, so a later open adds only the fresh one.
		if ( this.root.getParent() instanceof ViewGroup )
			( (ViewGroup) this.root.getParent() ).removeView( this.root );
		this.root = null;
	}


	private void build()
	{
		if ( this.root != null )
			return;

		this.web = new WebView( this.activity );

		final WebSettings settings = this.web.getSettings();
		settings.setJavaScriptEnabled( true );
		settings.setDomStorageEnabled( true );

		// No access to local files or content providers.
		settings.setAllowFileAccess( false );
		// Together these keep pages from reading local files or content providers, including
		// through file: URLs.
		settings.setAllowContentAccess( false );
		settings.setAllowFileAccessFromFileURLs( false );
		settings.setAllowUniversalAccessFromFileURLs( false );

		settings.setSaveFormData( false );
		settings.setUseWideViewPort( true );
		settings.setLoadWithOverviewMode( true );

		settings.setSupportZoom( true );
		settings.setBuiltInZoomControls( true );
		settings.setDisplayZoomControls( false );

		// Link handling, address tracking and error text all go through Chrome, which is set
		// before the first load.
		this.web.setWebViewClient( new Chrome() );

		final float density = BarButton.densityOf( this.activity );
		final int pad = BarButton.dp( density, 6 );
		final int touch = BarButton.dp( density, 44 );

		final LinearLayout bar = new LinearLayout( this.activity );
		bar.setOrientation( LinearLayout.HORIZONTAL );
		bar.setGravity( Gravity.CENTER_VERTICAL );
		bar.setBackgroundColor( BAR );
		bar.setPadding( pad, pad, pad, pad );

		bar.addView( new BarButton( this.activity, 0, "back",
			new Runnable() { public void run() { if ( web.canGoBack() ) web.goBack(); } } ), square( touch ) );
		bar.addView( new BarButton( this.activity, 1, "reload",
			new Runnable() { public void run() { web.reload(); } } ), square( touch ) );

		this.address = new EditText( this.activity );
		this.address.setSingleLine( true );
		this.address.setTextColor( INK );
		this.address.setHintTextColor( FAINT );
		this.address.setHint( "address" );
		this.address.setTextSize( 14 );
		this.address.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
		this.address.setImeOptions( EditorInfo.IME_ACTION_GO );
		this.address.setSelectAllOnFocus( true );

		// Arriving pages read this flag so they do not overwrite an address the user is typing.
		this.address.setOnFocusChangeListener( new View.OnFocusChangeListener()
		{
			public void onFocusChange( View v, boolean hasFocus ) { editing = hasFocus; }
		} );

		this.address.setOnEditorActionListener( new TextView.OnEditorActionListener()
		{
			public boolean onEditorAction( TextView v, int action, KeyEvent event )
			{
				// Focus can stay in the field after Go. The flag is cleared here so the next page
				// to arrive may fill the field again.
				editing = false;

				final String wanted = Links.normalise( String.valueOf( address.getText() ) );

				// Input that Links.normalise rejects loads nothing and leaves current unchanged.
				// The status line explains, and true keeps the keyboard action consumed.
				if ( wanted == null )
				{
					status.setText( NOT_A_URL );
					return true;
				}

				// The page is loaded in place even if Links.inApp would reject it. Only links
				// followed inside the page go through shouldOverrideUrlLoading.
				current = wanted;
				web.loadUrl( wanted );
				return true;
			}
		} );

		final GradientDrawable field = new GradientDrawable();
		field.setShape( GradientDrawable.RECTANGLE );
		field.setColor( FIELD );
		field.setCornerRadius( BarButton.dp( density, 18 ) );

		this.address.setBackground( field );
		final int fixPadX = BarButton.dp( density, 14 );
		final int fixPadY = BarButton.dp( density, 8 );
		this.address.setPadding( fixPadX, fixPadY, fixPadX, fixPadY );

		final LinearLayout.LayoutParams fixed = new LinearLayout.LayoutParams(
			0, BarButton.dp( density, 38 ), 1 );
		fixed.leftMargin = fixed.rightMargin = BarButton.dp( density, 4 );
		bar.addView( this.address, fixed );

		bar.addView( new BarButton( this.activity, 2, "open in browser",
			new Runnable() { public void run() { external( current ); } } ), square( touch ) );
		bar.addView( new BarButton( this.activity, 3, "close",
			new Runnable() { public void run() { hide(); } } ), square( touch ) );

		this.status = new TextView( this.activity );
		this.status.setSingleLine( true );
		this.status.setTextColor( FAINT );
		this.status.setTextSize( 12 );
		this.status.setBackgroundColor( BAR );
		this.status.setPadding( BarButton.dp( density, 24 ), 0, BarButton.dp( density, 24 ), BarButton.dp( density, 6 ) );
		this.status.setText( EMPTY_LABEL );

		this.root = new LinearLayout( this.activity );
		this.root.setOrientation( LinearLayout.VERTICAL );
		this.root.setBackgroundColor( BACKDROP );
		// A clickable root takes touches that would otherwise reach the activity's views
		// underneath the overlay.
		this.root.setClickable( true );

		this.root.addView( bar, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		this.root.addView( this.status, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		this.root.addView( this.web, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 0, 1 ) );

		// The overlay starts hidden. openNow makes it visible in the same call that built it.
		this.root.setVisibility( View.GONE );

		this.activity.addContentView( this.root, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
	}


	private static LinearLayout.LayoutParams square( int px )
	{
		return new LinearLayout.LayoutParams( px, px );
	}


	/**
	 * Keeps the links a page opens in the overlay when they belong in the app, and
	 * hands the rest to other apps on the phone.
	 */
	private final class Chrome extends WebViewClient
	{

		/**
		 * Addresses the app does not show itself are handed to another app; the
		 * rest are loaded in place.
		 */
		@Override
		public boolean shouldOverrideUrlLoading( WebView view, String url )
		{
			// Returning false lets the WebView load the address itself. Returning true means it
			// was handed off and the page stays put.
			if ( Links.inApp( url ) )
				return false;

			external( url );
			return true;
		}


		@Override
		public void onPageStarted( WebView view, String url, Bitmap icon )
		{
			// The address is reported at start, finish and history update, so the bar follows
			// redirects and in-page address changes.
			arrivedAt( url );
		}


		@Override
		public void onPageFinished( WebView view, String url )
		{
			arrivedAt( url );
		}


		/**
		 * Catches address changes that load no new page, so the bar still
		 * follows them.
		 */
		@Override
		public void doUpdateVisitedHistory( WebView view, String url, boolean isReload )
		{
			arrivedAt( url );
		}


		/**
		 * This only changes the status line. current keeps the failing address that was last
		 * reported.
		 */
		@Override
		public void onReceivedError( WebView view, int code, String description, String failingUrl )
		{
			status.setText( description == null ? "could not load the page" : description );
		}

	}


	/**
	 * Records which page the overlay is on now.
	 *
	 * The address field is updated from here as well, but only when the user is not
	 * in the middle of typing one.
	 */
	private void arrivedAt( String url )
	{
		// Callbacks can arrive after destroy() has cleared root; they are ignored then.
		if ( url == null || this.root == null )
			return;

		this.current = url;
		this.status.setText( Links.label( url ) );

		if ( mayReplaceAddress( this.editing ) )
			this.address.setText( url );
	}


	/**
	 * Whether a page arriving may replace what the address bar shows.
	 *
	 * No: while the user is typing an address, writing there is deleting their work.
	 */
	public static boolean mayReplaceAddress( boolean userIsTyping )
	{
		return !userIsTyping;
	}


	/**
	 * Whether the overlay should open on {@link #HOME}: only when no page has been
	 * shown yet, so a page already open is not replaced.
	 */
	public static boolean needsLanding( String url )
	{
		return url == null;
	}


	/** Hands an address to an app built to show it, and says so if there is none. */
	private void external( String url )
	{
		// A blank address would make an intent with nothing to open, so it is dropped silently.
		if ( url == null || url.trim().isEmpty() )
			return;

		try
		{
			this.activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url.trim() ) ) );
		}
		catch ( RuntimeException ex )
		{
			Log.w( "RuneX", "no app on this phone can open " + url, ex );

			if ( this.status != null )
				this.status.setText( "nothing on this phone can open that" );
		}
	}


	private static final int BACKDROP = 0xFF101010;

	private static final int BAR = 0xFF1C1C1C;

	private static final int FIELD = 0xFF2E2E2E;

	private static final int INK = 0xFFEDEDED;

	private static final int FAINT = 0xFF9A9A9A;

}
