/*
 * Runs a TV search screen where an on-screen keyboard and an EditText build a query. Each text
 * change asks the api for keyword suggestions, and a search hides the keyword panel and asks for
 * results. Both replies come back through onRequestFinished, which reads requestType to tell which
 * kind was last asked for. It then calls refreshView, which either fills the suggestion list or
 * splits the results into topResults and remainingResults for the result adapter. requestRunning
 * blocks new suggestion requests and key edits until a suggestion reply is handled, and
 * keywordPanelShown tells onBackPressed whether to go back to the panel or leave.
 */
package com.baidu.tv.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.VideoDetailActivity;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.adapter.KeywordAdapter;
import com.baidu.tv.app.adapter.SearchResultAdapter;
import com.baidu.tv.app.oauth.QRCodeUtil;
import com.baidu.tv.app.ui.search.ImageZoomHelper;
import com.baidu.tv.app.ui.search.SearchResultView;
import com.baidu.tv.data.model.temp.search.KeywordInfo;
import com.baidu.tv.data.model.temp.search.SearchKeywordInfo;
import com.baidu.tv.data.model.temp.search.SearchResultInfo;
import com.baidu.tv.data.model.temp.search.SearchResultItemInfo;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchActivity extends AbsBaseActivity implements TextWatcher,
        OnClickListener, OnFocusChangeListener, OnKeyListener,
        OnEditorActionListener {
    private TextView chineseButton;
    private TextView spaceButton;
    private TextView clearButton;
    private TextView backspaceButton;
    private RelativeLayout ctrlLayout;
    private RelativeLayout keyboardLayout;
    private RelativeLayout progressLayout;
    private RelativeLayout qrcodeLayout;
    private RelativeLayout searchButtonLayout;
    private LinearLayout resultLayout;
    private ListView resultList;
    private TextView hotkeyTitle;
    private TextView resultTitle;
    private ImageView progressImage;
    private EditText searchInput;
    private KeywordAdapter keywordAdapter;
    private SearchResultAdapter resultAdapter;
    private ImageView expandedImage;
    private ImageView qrcodeImage;
    private ImageZoomHelper imageZoomHelper;
    private Bitmap qrBitmap;
    private AnimationDrawable progressAnimation;
    /**
     * Term of the latest search; refreshView puts it in the result title and hands it to the
     * result adapter.
     */
    private String keyword;
    private SearchResultView resultView;
    /**
     * Holds every item of the latest result reply; splitResults fills topResults and
     * remainingResults from it.
     */
    private List<SearchResultItemInfo> searchResults = new ArrayList<SearchResultItemInfo>();
    private List<SearchResultItemInfo> topResults = new ArrayList<SearchResultItemInfo>();
    List<SearchResultItemInfo> remainingResults = new ArrayList<SearchResultItemInfo>();
    List<KeywordInfo> keywords = new ArrayList<KeywordInfo>();
    /**
     * True while the keyboard and suggestion panel show; search sets it false, and onBackPressed
     * flips it back with getAndSet so one back press returns to the panel.
     */
    private AtomicBoolean keywordPanelShown = new AtomicBoolean(true);
    private AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Set when a suggestion request is sent and cleared only in refreshView(1); while set,
     * requestKeywords sends nothing and the space, clear, backspace and letter keys leave the
     * input unchanged.
     */
    private AtomicBoolean requestRunning = new AtomicBoolean(false);
    /**
     * Copy of the input text, refreshed in onTextChanged; the search button, IME action and Enter
     * key all search with it.
     */
    private String query = "";
    // 1: keyword request, 2: search result request
    private int requestType = 0;
    /**
     * Handed to ImageZoomHelper by reference, so any later writes to its two entries are seen
     * there.
     */
    int[] location = new int[2];
    /**
     * Time in ms of the last empty-query hint toast, 0 meaning none yet; hints are throttled to
     * one per 3000 ms, e.g. presses at 1000 and 2500 show one toast, a press at 4000 shows
     * another.
     */
    private long lastToastTime = 0;
    ListView keywordsList;
    private boolean resultReady = true;
    boolean keywordsReady = true;

    @Override
    protected void initView() {
        // expandedImage is found first because initKeywordViews passes it to ImageZoomHelper; the
        // keyword panel and result panel are built after.
        setContentView(R.layout.search_activity);
        expandedImage = (ImageView) findViewById(R.id.expanded_image);
        expandedImage.setOnClickListener(this);
        expandedImage.setOnFocusChangeListener(this);
        expandedImage.setOnKeyListener(this);
        waitForLayout(expandedImage);
        initKeywordViews();
        initResultViews();
    }

    /**
     * Empties the three result lists and the result title; onBackPressed calls it when leaving the
     * results for the keyboard panel.
     */
    public void clearData() {
        if (topResults != null) {
            topResults.clear();
        }
        if (remainingResults != null) {
            remainingResults.clear();
        }
        if (searchResults != null) {
            searchResults.clear();
        }
        if (searchInput != null) {
            resultTitle.setText("");
        }
    }

    @Override
    protected void initData() {
        // Loads the first suggestions while query is still the empty string it starts as.
        requestKeywords();
    }

    @Override
    public void onBackPressed() {
        // getAndSet(true) returns the old flag: false means results are showing, so this press
        // returns to the keyboard panel and marks it shown; true means the panel is already up.
        if (!keywordPanelShown.getAndSet(true)) {
            clearData();
            if (ctrlLayout != null) {
                ctrlLayout.setVisibility(View.VISIBLE);
                searchButtonLayout.requestFocus();
            }
            if (ctrlLayout != null) {
                resultLayout.setVisibility(View.GONE);
            }
            if (resultView != null) {
                resultView.resetView();
                resultList.setVisibility(View.GONE);
            }
        } else {
            // On the panel, back first closes an enlarged QR code, and only when it is hidden does
            // it leave the activity.
            if (expandedImage.getVisibility() == View.VISIBLE) {
                collapseQrCode();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        String currentInput = null;

        int id = view.getId();
        // Read once before the switch, so each key case edits the text as it was before this
        // press.
        currentInput = searchInput.getText().toString();
        switch (id) {
        case R.id.expanded_image:
            collapseQrCode();
            break;
        case R.id.search_btn_layout:
            // A query of only spaces counts as empty, since its trimmed length is 0, so the hint
            // shows instead of a search.
            if (!TextUtils.isEmpty(query)
                    && TextUtils.getTrimmedLength(query) != 0) {
                searchQuery();
            } else {
                long curTime = System.currentTimeMillis();
                if (lastToastTime == 0
                        || (curTime - lastToastTime) >= 3000L) {
                    Toast.makeText(this,
                            getString(R.string.search_edit_hint),
                            Toast.LENGTH_SHORT).show();
                    lastToastTime = curTime;
                }
            }
            break;

        case R.id.qrcodelayout:
            expandQrCode();
            break;
        case R.id.chinese_btn:
            // Makes the input focusable again after onFocusChange turned that off, asks for the
            // soft keyboard, then moves focus into the input.
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            showKeyboard(view);
            searchInput.requestFocus();
            break;
        case R.id.space_btn:
            // Key edits are ignored while a suggestion request runs, since each setText fires
            // onTextChanged and with it another requestKeywords.
            if (currentInput != null && !requestRunning.get()) {
                StringBuilder sb = new StringBuilder();
                sb.append(currentInput);
                sb.append(" ");
                searchInput.setText(sb.toString());
            }
            break;
        case R.id.clear_btn:
            if (searchInput != null && !requestRunning.get()) {
                searchInput.setText("");
            }
            break;
        case R.id.backspace_btn:
            if (currentInput != null && !"".equals(currentInput)
                    && !requestRunning.get()) {
                // Drops the last character, e.g. "abc" becomes "ab"; the non-empty check keeps
                // substring from being given -1.
                currentInput = currentInput.substring(0,
                        currentInput.length() - 1);
                searchInput.setText(currentInput);
            }
            break;
        default:
            // Any other id is a letter key from the keyboard layout, whose tag holds its own
            // label, e.g. "ab" plus tag "c" gives "abc".
            if (currentInput != null && !requestRunning.get()) {
                StringBuilder sb = new StringBuilder();
                sb.append(currentInput).append(view.getTag());
                searchInput.setText(sb.toString());
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindowManager().getDefaultDisplay();
        // searchButtonLayout is assigned in initKeywordViews, so it must already be set when this
        // runs or requestFocus throws.
        searchButtonLayout.requestFocus();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action with a non-blank query is consumed; any other case returns
        // false so the system handles it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                && !TextUtils.isEmpty(query)
                && TextUtils.getTrimmedLength(query) != 0) {
            searchQuery();
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();

        switch (id) {
        case R.id.expanded_image:
            if (!hasFocus) {
                collapseQrCode();
            }
            break;

        case R.id.search_input:
            // Once the input loses focus it becomes unfocusable, so D-pad moves skip it until the
            // Chinese key turns focus back on.
            if (!hasFocus) {
                if (searchInput != null) {
                    searchInput.setFocusable(false);
                }
            }
            break;
        default:
            break;

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int id = v.getId();
        boolean handled = false;
        // On the input, search or Enter acts on key release and is always consumed, either
        // searching or showing the throttled hint.
        if (v == searchInput) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(query)
                            && TextUtils.getTrimmedLength(query) != 0) {
                        searchQuery();
                    } else {
                        long curTime = System.currentTimeMillis();
                        if (lastToastTime == 0
                                || (curTime - lastToastTime) >= 3000L) {
                            Toast.makeText(this,
                                    getString(R.string.search_edit_hint),
                                    Toast.LENGTH_SHORT).show();
                            lastToastTime = curTime;
                        }
                    }
                    handled = true;
                }
            }
        } else {

            // On other views keys act on press: left or up on the enlarged QR collapses it, and up
            // on a keyboard button requests focus on that same button and consumes the key, so
            // focus stays there.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (id) {
                case R.id.expanded_image:
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        collapseQrCode();
                        handled = true;
                    }
                    break;
                default:
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        v.requestFocus();
                        handled = true;
                    }
                    break;
                }
            }
        }
        return handled;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        super.onRequestFinished(request, bundle);
        if (bundle != null) {
            // Suggestions that come after a search was asked are not read as results: they only end
            // their own request, so the keys work again.
            if (requestType == 2 && bundle.containsKey("com.baidu.tv.result.search.keywords")) {
                refreshView(1);
                return;
            }
            // The reply is read by requestType, the kind of the latest request sent; a missing
            // parcel keeps the old list but still refreshes.
            switch (requestType) {
            case 1:
                SearchKeywordInfo keywordsInfo = bundle
                        .getParcelable("com.baidu.tv.result.search.keywords");
                if (keywordsInfo != null) {
                    keywords.clear();
                    keywords.addAll(keywordsInfo.getItems());
                }
                break;
            case 2:
                SearchResultInfo resultInfo = bundle
                        .getParcelable("com.baidu.tv.result.search.results");
                if (resultInfo != null) {
                    searchResults.clear();
                    searchResults.addAll(resultInfo.getItems());
                }
                break;
            default:
                break;
            }
            // For suggestions this also clears requestRunning; other type values fall through
            // refreshView with no effect.
            refreshView(requestType);
        }
    }

    @Override
    public void onRequestStarted() {
        // Suggestion requests show this screen's own spinner in place of the list; search requests
        // use the base class handling.
        switch (requestType) {
        case 1:
            progressAnimation.start();
            progressLayout.setVisibility(View.VISIBLE);
            keywordsList.setVisibility(View.GONE);
            break;
        case 2:
            super.onRequestStarted();
            break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the cursor at the end after setText from the on-screen keys, then copies the text
        // into query and asks for suggestions for it.
        searchInput.setSelection(searchInput.getText().length());
        query = searchInput.getText().toString();
        requestKeywords();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Switches from the keyboard panel to the results: marks the panel hidden so back returns to
     * it, hides the soft keyboard, makes the input unfocusable, swaps layouts and sends the result
     * request.
     */
    final void search(String keyword) {
        this.keyword = keyword;
        keywordPanelShown.set(false);
        hideKeyboard();
        searchInput.setFocusable(false);
        if (ctrlLayout != null) {
            ctrlLayout.setVisibility(View.GONE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.VISIBLE);
        }
        requestSearchResult(keyword);
    }

    private void initKeywordViews() {
        ctrlLayout = (RelativeLayout) findViewById(R.id.ctrl_layout);
        keywordsList = (ListView) findViewById(R.id.search_keywords_list);
        /**
         * 热词Clicker的处理
         */
        keywordsList.setOnItemClickListener(new KeywordItemClickListener(this));
        keywordsList
                .setOnItemSelectedListener(new KeywordSelectedListener(this));
        keywordsList
                .setOnFocusChangeListener(new KeywordFocusListener(this));
        hotkeyTitle = (TextView) findViewById(R.id.hotkey_title);
        searchButtonLayout = (RelativeLayout) findViewById(R.id.search_btn_layout);
        searchButtonLayout.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setOnFocusChangeListener(this);
        searchInput.setOnKeyListener(this);
        chineseButton = (TextView) findViewById(R.id.chinese_btn);
        chineseButton.setOnClickListener(this);
        chineseButton.setOnKeyListener(this);
        spaceButton = (TextView) findViewById(R.id.space_btn);
        spaceButton.setOnClickListener(this);
        spaceButton.setOnKeyListener(this);
        clearButton = (TextView) findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);
        clearButton.setOnKeyListener(this);
        backspaceButton = (TextView) findViewById(R.id.backspace_btn);
        backspaceButton.setOnClickListener(this);
        backspaceButton.setOnKeyListener(this);
        keyboardLayout = (RelativeLayout) findViewById(R.id.search_keyborad_layout);
        progressLayout = (RelativeLayout) findViewById(R.id.search_progress_layout);
        progressImage = (ImageView) findViewById(R.id.search_progress);
        // Requires the progress image background to be an AnimationDrawable, or the cast throws.
        progressAnimation = (AnimationDrawable) progressImage.getBackground();
        // Every child of the keyboard layout is taken to be a TextView key; the loop below tags
        // each with its own label for onClick's default case.
        int count = keyboardLayout.getChildCount();
        qrcodeLayout = (RelativeLayout) findViewById(R.id.qrcodelayout);
        qrcodeLayout.setOnClickListener(this);
        qrcodeImage= (ImageView) findViewById(R.id.search_qrcode);
        // One bitmap at the large size is drawn and shared by the thumbnail and the zoom helper's
        // enlarged view.
        int size = (int) getResources().getDimension(R.dimen.search_input_big_qrcode_wh);
        qrBitmap = QRCodeUtil.getQRCodeBitmap("http://tv.example/m#search", size, size);
        qrcodeImage.setImageBitmap(qrBitmap);
        imageZoomHelper = new ImageZoomHelper(this, expandedImage, qrcodeImage, qrBitmap, location);
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) keyboardLayout.getChildAt(i);
            textView.setTag(textView.getText());
            textView.setOnClickListener(this);
        }
    }

    private void initResultViews() {
        resultLayout = (LinearLayout) findViewById(R.id.result_layout);
        // Results stay hidden until search shows them.
        resultLayout.setVisibility(View.GONE);
        resultTitle = (TextView) findViewById(R.id.search_result_title);
        resultList = (ListView) findViewById(R.id.search_result_list);
        // Lets focus move into the child views of each result row, not only onto whole rows.
        resultList.setItemsCanFocus(true);
        resultList.setOnItemClickListener(new ResultItemClickListener(this));
    }

    private void requestKeywords() {
        // requestType is set even when no request is sent, so a reply arriving afterwards is read
        // as suggestions; getAndSet allows one suggestion request at a time.
        requestType = 1;
        if (!requestRunning.getAndSet(true)) {
            api.getSearchKeywords(this, query, 0, 20);
        }
    }

    /**
     * Hides the soft keyboard using the window token of the focused view; with no focused view or
     * token it does nothing, and a RuntimeException from the input manager is swallowed.
     */
    private void hideKeyboard() {
        InputMethodManager immMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (immMgr != null) {
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                IBinder token = focusedView.getWindowToken();
                if (token != null) {
                    try {
                        immMgr.hideSoftInputFromWindow(token,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (RuntimeException e) {
                        // do nothing
                    }
                }
            }
        }
    }

    // Moves up to 8 non-personal results (category 52) into topResults
    private void splitResults() {
        topResults.clear();
        remainingResults.clear();
        remainingResults.addAll(searchResults);
        SearchResultItemInfo tmpResult;
        // Removing an item shifts the rest left, so i-- rereads the same index; e.g. categories
        // [52, A, 52, B] give topResults [A, B] and leave [52, 52], order kept and null items left
        // behind.
        for (int i = 0; i < remainingResults.size(); i++) {
            tmpResult = remainingResults.get(i);
            if (tmpResult != null
                    && !(tmpResult.getCategory_id() == 52)) {
                topResults.add(tmpResult);
                remainingResults.remove(tmpResult);
                i--;
                if (topResults.size() == 8) {
                    break;
                }
            }
        }
    }

    private void searchQuery() {
        search(query);
    }

    private void expandQrCode() {
        if(imageZoomHelper != null) {
            imageZoomHelper.zoomThumbToImage();
            expandedImage.requestFocus();
        }
    }

    private void collapseQrCode() {
        if(imageZoomHelper != null) {
            imageZoomHelper.zoomImageToThumb();
            qrcodeLayout.requestFocus();
        }
    }

    /**
     * Case 1 redraws the suggestion panel and ends the suggestion request; case 2 redraws the
     * results; any other value does nothing.
     */
    private void refreshView(int what) {
        switch (what) {
        case 1:
            requestRunning.set(false);
            progressAnimation.stop();
            if (keywords.size() != 0) {
                hotkeyTitle.setText(getString(R.string.search_hotkey_title));
            } else {
                hotkeyTitle
                        .setText(getString(R.string.search_hotkey_none_title));
            }
            progressLayout.setVisibility(View.GONE);
            keywordsList.setVisibility(View.VISIBLE);
            keywordsReady = true;
            // The adapter is made once and later only notified, because onRequestFinished refills
            // the same keywords list it was given.
            if (keywordAdapter == null) {
                keywordAdapter = new KeywordAdapter(this, query, keywords);
                keywordsList.setAdapter(keywordAdapter);
            } else {
                keywordAdapter.notifyDataSetChanged();
            }
            break;
        case 2:
            // The title count is the size of searchResults before splitting, so it includes
            // category 52 items.
            String resultTitleTxt = getString(R.string.search_result_title,
                    keyword, searchResults.size());
            resultTitle.setText(resultTitleTxt);

            // Fills topResults and remainingResults before they are handed to a new adapter.
            splitResults();
            resultList.setVisibility(View.VISIBLE);
            // A new SearchResultView and adapter are made for each result reply; onBackPressed
            // resets only the latest view.
            resultView = new SearchResultView(this);
            resultAdapter = new SearchResultAdapter(this, keyword,
                    resultView, searchResults, remainingResults,
                    topResults);
            resultAdapter.setTextView(resultTitle);
            resultList.setAdapter(resultAdapter);
            resultReady = true;
            break;
        }
    }

    private void showKeyboard(View view) {
        // Asks the input method to show the soft keyboard for the given view with no flags; a
        // RuntimeException is ignored.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null && view != null) {
            try {
                im.showSoftInput(view, 0);
            } catch (RuntimeException e) {
            }
        }
    }

    private void waitForLayout(ImageView imageView) {

        // Registers an ExpandLayoutListener that runs on this image's global layout passes.
        imageView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ExpandLayoutListener(this, imageView));
    }

    void startPlay(SearchResultItemInfo itemInfo) {
        int categoryId = itemInfo.getCategory_id();
        Intent intent;
        Bundle bundle = new Bundle();
        // Category 52 plays by path and links as media 1 with no-history, so the player is dropped
        // from the back stack once left; 5, 6 and 55 play by sid as media 2; others open the
        // detail screen, with type "show" added for 3.
        switch (categoryId) {
        case 52:
            intent = new Intent(this, VideoPlayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_NO_HISTORY);
            bundle.putString("path", itemInfo.getPath());
            bundle.putString("pcs_url", itemInfo.getUrl());
            bundle.putString("dlink", itemInfo.getDlink());
            bundle.putString("title", itemInfo.getTitle());
            bundle.putInt("media", 1);
            intent.putExtra("extra", bundle);
            startActivity(intent);
            break;
        case 5:
        case 6:
        case 55:
            intent = new Intent(this, VideoPlayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("sid", itemInfo.getSid());
            bundle.putInt("media", 2);
            bundle.putString("title", itemInfo.getTitle());
            intent.putExtra("extra", bundle);
            startActivity(intent);
            break;
        default:
            intent = new Intent(this, VideoDetailActivity.class);
            Bundle extras = new Bundle();
            extras.putString("sid", itemInfo.getSid());
            if (itemInfo.getCategory_id() == 3) {
                extras.putString("type", "show");
            }
            intent.putExtra("extra", extras);
            startActivity(intent);
            break;
        }
    }

    private void requestSearchResult(String searchWord) {
        // Unlike requestKeywords, this neither checks nor sets requestRunning, so a search is sent
        // even while suggestions load.
        requestType = 2;
        api.getSearchResult(this, searchWord, 0, 20);
    }

    // Calls the hidden ListView.setSelectionInt(-1) to clear the selection
    void updateKeywordView(View view) {
        // Finds the method by name among ListView's declared methods and calls the first match
        // with -1; any reflection failure is logged and the selection is left as it was.
        try {

            Class<?> c = Class.forName("android.widget.ListView");
            Method[] methods = c.getDeclaredMethods();
            for (Method method : methods) {
                if (method != null) {
                    if ("setSelectionInt".equals(method.getName())) {
                        method.setAccessible(true);
                        method.invoke(view, -1);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(SearchActivity.class.getSimpleName(), "", e);
        }
    }
}
