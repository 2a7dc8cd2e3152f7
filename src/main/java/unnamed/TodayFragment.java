/*
 * Shows the couple's today screen: a clock pie chart of time segments, love statistics, a
 * partner-state icon, and per-segment audio playback and recording. The fetch methods send
 * ApiClient requests whose callbacks write into LoveDao. refreshView then rebuilds every view from
 * LoveDao, and RefreshCallback and NetworkErrorRefreshCallback both end by calling it. Playback
 * state lives in flags such as isAudioPlaying, isRecordPlaying and isLoadingAudio, which
 * AudioPlayer callbacks, AudioLoadHandler and RecordClickListener read and reset.
 * FetchStatusThread and SyncThread are started behind the isFetchingStatus and isSyncing guards,
 * and release stops playback and cancels tagged requests.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dacer.charts.ClockPieView;
import com.hy.lovemanager.MainApplication;
import com.hy.lovemanager.R;
import com.hy.lovemanager.widget.LoveTextView;
import com.hy.lovemanager.widget.RecordButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Today Fragment
 */
public class TodayFragment extends Fragment implements RecordInterface, View.OnClickListener, View.OnTouchListener,
        ItemActionListener, PlaybackCallback, ActionCallback {
    /**
     * Application object, cast again in both onCreateView and onActivityCreated. Its isBound
     * decides whether refresh fetches records and whether a state click does anything.
     */
    MainApplication app;
    /**
     * Local store that refreshView reads everything from; callbacks write server results here
     * before the view is rebuilt.
     */
    LoveDao dataStore;

    /**
     * Simple class name, used as the tag for each ApiClient request so that release can cancel
     * them all; it is also passed to the adapter.
     */
    final String tag = getClass().getSimpleName();

    private ClockPieView clockPieView;
    private LoveTextView timeText;
    private LoveTextView heartText;
    private LoveTextView ratioText;
    private RelativeLayout stateLayout;
    RelativeLayout containerLayout;

    ImageView stateImage;

    /**
     * Set in onItemClick from each new record dialog and null before the first one. onPlayStop and
     * onPlayComplete read it only when recordDialog is non-null.
     */
    RecordButton recordButton;
    private ImageView listenImage;
    private ImageView uploadImage;

    /**
     * Created anew on each showLoading call; AudioLoadHandler and onRequestDone dismiss whichever
     * dialog was created last.
     */
    LoadingDialog loadingDialog;
    RecordDialog recordDialog;

    /**
     * Backing list shared with timeDetailAdapter. updatePieChart clears and refills it in place,
     * so the adapter keeps the same reference.
     */
    private List<LoveTimeSlot> timeDetails;
    private ListView timeDetailList;
    TimeDetailAdapter timeDetailAdapter;
    private LoveRecord loverInfo;
    private ArrayList<TimeRange> pieData;

    /**
     * Reused for every request; each fetch method clears it first, so one request's parameters are
     * not carried into the next.
     */
    private Map<String, String> requestParams;

    /**
     * Last picked photo, decoded and rotated in onActivityResult and then handed to the adapter.
     */
    private Bitmap photoBitmap = null;
    /**
     * Full path of the segment audio last requested in onPlayToggle; AudioLoadHandler plays this
     * path once its download succeeds.
     */
    String audioPath = null;

    private boolean isTouching = false;
    /**
     * isAudioPlaying means segment audio is playing, and isRecordPlaying means the fresh recording
     * is. The player callbacks check isAudioPlaying first, so only one branch acts.
     */
    boolean isAudioPlaying = false;
    boolean isRecordPlaying = false;
    /**
     * Cleared by AudioLoadHandler. While it is true, onPlayToggle takes the loading path instead
     * of playing a local file.
     */
    boolean isLoadingAudio = false;
    /**
     * Mirrors loverState > 0 after each updateStateIcon; refresh (when unbound) and release also
     * clear it.
     */
    boolean isOnline = true;
    /**
     * Set true by refresh and false by release.
     */
    boolean needsRefresh = true;
    /**
     * Once set, syncData and fetchStatus start no further thread until the flag is reset.
     */
    boolean isSyncing = false;
    boolean isFetchingStatus = false;

    /**
     * Display size in pixels, filled in onActivityCreated and used to pick the photo sample size;
     * both stay 0 before then.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * -1 means none. mixPosition holds a playback position captured on touch; loadingAudioId
     * holds the segment whose audio is downloading.
     */
    int mixPosition = -1;
    int loadingAudioId = -1;
    /**
     * 0 shows the offline icon and clears isOnline; 1 and 2 show online icons and call syncData.
     */
    private int loverState = 0;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment.
     * FileDownloader receives it to report when a download ends.
     */
    private Handler audioHandler = new AudioLoadHandler(this);

    /**
     * Inflates the content layout and adds the header and footer to the list here, before
     * initViews calls setAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = (MainApplication) getActivity().getApplication();
        dataStore = new LoveDao(getActivity());
        requestParams = new HashMap<String, String>();

        // inflate layout
        View layout = inflater.inflate(R.layout.today_content, null);
        View headerView = inflater.inflate(R.layout.today_header, null);
        View footerView = inflater.inflate(R.layout.today_footer, null);
        timeDetailList = (ListView) layout.findViewById(R.id.time_detail_list);
        timeDetailList.addHeaderView(headerView);
        timeDetailList.addFooterView(footerView);

        return layout;
    }

    /**
     * Looks up the views and reads the display size, then draws from stored data and starts a
     * status fetch.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (MainApplication) getActivity().getApplication();
        dataStore = new LoveDao(getActivity());
        requestParams = new HashMap<String, String>();

        timeDetailList = (ListView) getView().findViewById(R.id.time_detail_list);

        // find views
        clockPieView = (ClockPieView) getView().findViewById(R.id.clock_pie_view);
        timeText = (LoveTextView) getView().findViewById(R.id.love_totime_textview);
        heartText = (LoveTextView) getView().findViewById(R.id.love_heartbeat_textview);
        ratioText = (LoveTextView) getView().findViewById(R.id.love_ratio_textview);
        stateLayout = (RelativeLayout) getView().findViewById(R.id.lover_state);
        stateImage = (ImageView) getView().findViewById(R.id.lover_state_content);

        // calculate screen width & height
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;

        // initViews must follow the lookups above, because it calls refreshView, which writes to
        // these views.
        initViews();
        fetchStatus();
    }

    /**
     * Binds the adapter to timeDetails, registers this fragment as the pie chart's callback and as
     * the state layout's click handler, then draws from stored data.
     */
    private void initViews() {
        // TimeSeg List
        timeDetails = new ArrayList<LoveTimeSlot>();
        timeDetailAdapter = new TimeDetailAdapter(timeDetails, getActivity(), this, tag);
        timeDetailList.setAdapter(timeDetailAdapter);

        // Pie Chart
        clockPieView.setCallBack(this);

        // Lover State
        stateLayout.setOnClickListener(this);

        refreshView();
    }

    /**
     * Manual refresh. When bound, it requests records newer than the stored latest id; otherwise
     * it marks the state offline. In both cases it asks fetchStatus for a status check, which is
     * skipped while one is already running.
     */
    public void refresh() {
        if (app.isBound()) {
            fetchLatestRecords();
        } else {
            isOnline = false;
        }
        needsRefresh = true;
        fetchStatus();
    }

    /**
     * Rebuilds the screen only from LoveDao and sends no request itself, though updateStateIcon
     * may start a sync. updateLoverInfo must come first, because updatePieChart reads the
     * loverInfo it loads.
     */
    final void refreshView() {
        updateLoverInfo();
        updatePieChart();
    }

    /**
     * Loads loverState and the latest record; the record is assumed to be non-null, since its
     * getters are called directly.
     */
    private void updateLoverInfo() {
        loverState = dataStore.loadLoverState();
        loverInfo = dataStore.loadLatestLoveData();
        timeText.setText(loverInfo.getTotime());
        heartText.setText(loverInfo.getHeartbeat());
        ratioText.setText(loverInfo.getRatio());
    }

    private void updatePieChart() {
        // update data
        timeDetails.clear();
        // The segments come from the record loaded in updateLoverInfo; clear followed by addAll
        // keeps the adapter's list instance.
        timeDetails.addAll(0, dataStore.loadTimeSegsOf(loverInfo));
        pieData = buildPieData(timeDetails);
        clockPieView.setDate(pieData);
        timeDetailAdapter.notifyDataSetChanged();

        // Must run after loverInfo is set, since both the chart color and the state icon depend on
        // its ratio.
        updateStateIcon();
    }

    /**
     * Ratio buckets: below 25 gives color 0, below 50 gives 1, below 75 gives 2, and anything else
     * gives 3; a ratio of 60 selects color 2. The online icon in state 1 uses the same buckets.
     */
    private void updateStateIcon() {
        // set color
        if (loverInfo.getLoveRatio() < 25) {
            clockPieView.setColor(0);
        } else if (loverInfo.getLoveRatio() < 50) {
            clockPieView.setColor(1);
        } else if (loverInfo.getLoveRatio() < 75) {
            clockPieView.setColor(2);
        } else {
            clockPieView.setColor(3);
        }
        // set state icon
        if (loverState > 0) {
            isOnline = true;
        } else {
            isOnline = false;
        }
        // Values other than 0, 1 and 2 keep the previous icon and start no sync.
        switch (loverState) {
            case 0:
                stateImage.setImageResource(R.drawable.lover_offline);
                break;
            case 1:
                if (loverInfo.getLoveRatio() < 25) {
                    stateImage.setImageResource(R.drawable.lover_online_dp_0);
                } else if (loverInfo.getLoveRatio() < 50) {
                    stateImage.setImageResource(R.drawable.lover_online_dp_1);
                } else if (loverInfo.getLoveRatio() < 75) {
                    stateImage.setImageResource(R.drawable.lover_online_dp_2);
                } else {
                    stateImage.setImageResource(R.drawable.lover_online_dp_3);
                }
                syncData();
                break;
            case 2:
                stateImage.setImageResource(R.drawable.lover_online_to);
                syncData();
                break;
        }
    }

    /**
     * The flag is set before the thread starts, so a second call, for example refresh soon after
     * onActivityCreated, starts no second thread.
     */
    private void fetchStatus() {
        if (!isFetchingStatus) {
            isFetchingStatus = true;
            new FetchStatusThread(this).start();
        }
    }

    private void syncData() {
        if (!isSyncing) {
            isSyncing = true;
            new SyncThread(this).start();
        }
    }

    /**
     * Grows the state icon to 1.8 times its size around its centre while fading it to 40% alpha
     * over 200 ms. fillAfter holds the last frame, and ShrinkAnimationListener receives the
     * animation's events.
     */
    final void playHeartbeatAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(200);
        set.setInterpolator(new AccelerateInterpolator());
        set.setFillAfter(true);
        set.setAnimationListener(new ShrinkAnimationListener(this));
        stateImage.startAnimation(set);
    }

    /**
     * The latest parameter is the newest stored record id as a decimal string; a stored id of 42
     * is sent as 42.
     */
    final void fetchLatestRecords() {
        requestParams.clear();
        requestParams.put("latest", String.valueOf(dataStore.loadLatestLoveDataId()));
        ApiClient.sendLoveDataRequest(createListCallback(), createErrorCallback(), requestParams, tag);
    }

    /**
     * Same pattern as fetchLatestRecords, using the newest stored time-segment id as latest.
     */
    final void fetchLatestChecks() {
        requestParams.clear();
        requestParams.put("latest", String.valueOf(dataStore.loadLatestTimeSegId()));
        ApiClient.sendTimeSegRequest(createLatestChecksCallback(), createErrorCallback(), requestParams, tag);
    }

    /**
     * Sends an empty parameter map. RefreshCallback stores a non-empty status list and redraws the
     * view either way.
     */
    final void fetchTimeSegStatuses() {
        requestParams.clear();
        ApiClient.sendTimeSegStatusRequest(createRefreshCallback(), createErrorCallback(), requestParams, tag);
    }

    /**
     * The title may be null. AlertConfirmListener receives both this fragment and the dialog it is
     * attached to.
     */
    private void showConfirmDialog(String title, String message) {
        CommonAlertDialog dialog = new CommonAlertDialog(getActivity(), title, message);
        dialog.setOnConfirmListener(new AlertConfirmListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the state layout reacts, and only when bound; state 0 shows a notice, state 1
        // offers a confirm dialog, and other states do nothing.
        if (v == stateLayout) {
            if (app.isBound()) {
                if (loverState == 0) {
                    showConfirmDialog(null, "恋人已下线，如需计时请保持在线。");
                } else if (loverState == 1) {
                    CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity(),
                            "恋人不在身边？", "有心的人，再远也会记挂对方，让对方感受你的心跳吧。");
                    dialog.setConfirmListener(new NotNearbyConfirmListener(this, dialog));
                    dialog.setCancelListener(new NotNearbyCancelListener(this, dialog));
                    dialog.show();

                }
            }
        }
    }

    /**
     * Centres stateLayout on the given point by subtracting half its measured size, then makes it
     * visible; a 100x60 layout at (300, 200) moves to (250, 170).
     */
    @Override
    public void onDrag(Point point) {
        int halfWidth = ViewUtils.getViewWidth(stateLayout) / 2;
        int halfHeight = ViewUtils.getViewHeight(stateLayout) / 2;
        ViewUtils.moveView(stateLayout, point.x - halfWidth, point.y - halfHeight);
        stateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only request 1, the image pick, is handled; every result is still passed to super
     * afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 1 is the image pick started in onPickPhoto; only data and its Uri are
            // checked for null.
            case 1:
                if (data != null) {
                    Uri dataUri = data.getData();
                    if (dataUri != null) {
                        // degress is the picked image's rotation in degrees and decides below
                        // whether the two scales are swapped and whether the bitmap is rotated.
                        int degress = MediaFileUtils.getImageOrientation(getActivity(), dataUri);
                        String path = MediaFileUtils.getImagePath(getActivity(), dataUri);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // This first decode only fills outWidth and outHeight, without loading
                        // pixels.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, opts);
                        int outWidth = opts.outWidth;
                        int outHeight = opts.outHeight;

                        // Integer division compares the photo width with screen height and its
                        // height with screen width. A 4000x3000 photo on a 1080x1920 screen gives
                        // widthScale 2 and heightScale 2.
                        int widthScale = outWidth / screenHeight;
                        int heightScale = outHeight / screenWidth;
                        int scale = widthScale;
                        // pick the sample size from the scales, taking the photo's rotation into account
                        if ((widthScale < heightScale || widthScale < 1)
                                && (heightScale < widthScale || heightScale < 1 || degress / 90 % 2 != 1)) {
                            // Traces: widthScale 0 with heightScale 0 ends as 1. widthScale 1 with
                            // heightScale 3 becomes 3 at 0 degrees but stays 1 at 90 degrees.
                            // widthScale 3 with heightScale 1 skips this block and keeps 3.
                            if (heightScale >= widthScale && heightScale >= 1
                                    || widthScale >= heightScale && widthScale >= 1 && degress / 90 % 2 == 0) {
                                scale = heightScale;
                            } else {
                                scale = 1;
                            }
                        }

                        // The second decode loads the pixels, scaled down by the sample size;
                        // BitmapFactory rounds that size down to a power of two.
                        opts.inJustDecodeBounds = false;
                        opts.inSampleSize = scale;
                        photoBitmap = BitmapFactory.decodeFile(path, opts);

                        // Rotation is applied only when decoding succeeded. createBitmap with the
                        // matrix returns an upright copy, and the field then points to it.
                        if (degress != 0 && photoBitmap != null) {
                            // 旋转照片
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degress);
                            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(),
                                    photoBitmap.getHeight(), matrix, true);
                        }

                        // The adapter exists only after initViews has run.
                        if (timeDetailAdapter != null) {
                            timeDetailAdapter.showPhoto(photoBitmap);
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each request gets fresh callback objects bound to this fragment. Errors from all three
     * fetches go to NetworkErrorRefreshCallback, which redraws from stored data.
     */
    private Callback<LatestRecords> createListCallback() {
        return new LatestRecordsCallback(this);
    }

    private Callback<LatestChecks> createLatestChecksCallback() {
        return new LatestChecksCallback(this);
    }

    private Callback<SettingsResult> createRefreshCallback() {
        return new RefreshCallback(this);
    }

    private ErrorCallback createErrorCallback() {
        return new NetworkErrorRefreshCallback(this);
    }

    /**
     * Turns each segment into a TimeRange from (startX, startY) to (startX, startY + length), with
     * the third and sixth arguments zero, in list order. startX 9, startY 30 and length 45 give
     * (9, 30, 0, 9, 75, 0). An empty list gives an empty result.
     */
    private ArrayList<TimeRange> buildPieData(List<LoveTimeSlot> timeSegList) {
        ArrayList<TimeRange> pieList = new ArrayList<TimeRange>();
        int size = timeSegList.size();
        LoveTimeSlot segment;
        int startX, startY, length;
        for (int i = 0; i < size; i++) {
            segment = timeSegList.get(i);
            startX = segment.getStartX();
            startY = segment.getStartY();
            length = segment.getLength();
            pieList.add(new TimeRange(startX, startY, 0, startX, startY + length, 0));
        }
        return pieList;
    }

    /**
     * Stops shared playback and cancels every ApiClient request carrying this fragment's tag.
     */
    public void release() {
        needsRefresh = false;
        isOnline = false;
        AudioPlayer.getInstance().stopPlayback();
        ApiClient.cancelAll(tag);
    }

    /**
     * Request code 1 must match the case handled in onActivityResult.
     */
    @Override
    public void onPickPhoto() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * With playAudio true, current playback stops and audioPath is set to the segment's local
     * file. The file plays at once only if it exists locally, isLoadingAudio is false and the
     * segment has audio. Otherwise a loading dialog opens; if the file is missing or the segment
     * has no audio, any local copy is deleted and a download starts. With playAudio false,
     * playback stops and any record dialog closes.
     */
    @Override
    public void onPlayToggle(LoveTimeSlot segment, boolean playAudio) {
        if (playAudio) {
            // stop playing current audio
            AudioPlayer.getInstance().stopPlayback();
            final String audioName = segment.getAudioName();
            final String audioUri = MediaFileUtils.mediaDir + "audio/" + audioName;
            audioPath = audioUri;

            if (MediaFileUtils.mediaFileExists("audio/" + audioName) && !isLoadingAudio && segment.isHasAudio()) {
                isAudioPlaying = true;
                AudioPlayer.getInstance().play(this, audioUri);
            } else {
                showLoading("正在加载音频...");
                if (!MediaFileUtils.mediaFileExists("audio/" + audioName) || !segment.isHasAudio()) {
                    if (MediaFileUtils.mediaFileExists("audio/" + audioName)) {
                        MediaFileUtils.deleteMediaFile(getActivity(), MediaFileUtils.mediaDir + "audio/" + audioName);
                    }
                    // The stored user's server id is appended to the download URL. loadingAudioId
                    // is set before the download so that AudioLoadHandler compares against this
                    // segment.
                    LoveData user = dataStore.loadUser();
                    loadingAudioId = segment.getId();
                    FileDownloader.downloadFile(segment.getAudioUrl() + "&&user_id=" + user.getServerId(),
                            "audio/", audioName, segment.getId(), audioHandler);
                }
            }
        } else {
            AudioPlayer.getInstance().stopPlayback();
            if (recordDialog != null) {
                recordDialog.dismiss();
            }
        }
    }

    /**
     * Builds a new record dialog for the tapped segment on each call, replacing recordDialog,
     * recordButton and both icon fields.
     */
    @Override
    public void onItemClick(LoveTimeSlot segment, int position) {
        recordDialog = new RecordDialog(getActivity(), R.style.BottomViewTheme_Transparent, R.layout.bottom_record);

        recordButton = (RecordButton) recordDialog.getContentView().findViewById(R.id.btn_record);

        listenImage = (ImageView) recordDialog.getContentView().findViewById(R.id.listen_audio);
        uploadImage = (ImageView) recordDialog.getContentView().findViewById(R.id.upload_audio);

        recordDialog.setAnimStyle(R.style.BottomToTopAnim);
        recordDialog.setCancelable(false);

        // The temp path is audio/temp/<id>-temp.mp3, so segment 7 uses 7-temp.mp3. Any earlier
        // file at that path is deleted before a new one is created for the button.
        String tempName = segment.getId() + "-temp.mp3";
        String tempUri = "audio/temp/" + tempName;
        MediaFileUtils.deleteMediaFile(getActivity(), MediaFileUtils.mediaDir + tempUri);
        recordButton.setAudioFile(MediaFileUtils.createMediaFile("audio/temp/", tempName));
        recordButton.setOnTouchListener(this);
        recordButton.setActionCallback(this);

        // Reset so that a position captured for an earlier segment is not reused by the listen
        // button.
        mixPosition = -1;

        listenImage.setOnClickListener(new RecordClickListener(this, segment));

        uploadImage.setOnClickListener(new UploadClickListener(this, position, segment));
    }

    /**
     * isAudioPlaying is checked first, so when both flags are set the segment list receives the
     * start event.
     */
    @Override
    public void onPlayStart() {
        if (isAudioPlaying) {
            timeDetailAdapter.startPlayback();
        } else if (isRecordPlaying) {
            listenImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_listen_playing));
        }
    }

    /**
     * When segment audio stops, the record dialog also closes if nothing has been recorded and no
     * recording is in progress.
     */
    @Override
    public void onPlayStop() {
        if (isAudioPlaying) {
            timeDetailAdapter.stopPlayback();
            if (recordDialog != null && !recordButton.getIsRecorded() && !recordButton.isRecording()) {
                recordDialog.dismiss();
            }
            isAudioPlaying = false;
        } else if (isRecordPlaying) {
            listenImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_listen_selector));
            isRecordPlaying = false;
        }
    }

    /**
     * Same as onPlayStop, except that the listen icon's animation is also cleared before its
     * drawable is reset.
     */
    @Override
    public void onPlayComplete() {
        if (isAudioPlaying) {
            timeDetailAdapter.stopPlayback();
            if (recordDialog != null && !recordButton.getIsRecorded() && !recordButton.isRecording()) {
                recordDialog.dismiss();
            }
            isAudioPlaying = false;
        } else if (isRecordPlaying) {
            listenImage.clearAnimation();
            listenImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_listen_selector));
            isRecordPlaying = false;
        }
    }

    @Override
    public boolean isReadyToPlay() {
        return true;
    }

    /**
     * Assumes recordDialog exists, as it does after onItemClick.
     */
    @Override
    public void onUpdate() {
        AudioPlayer.getInstance().stopPlayback();
        recordDialog.dismiss();
    }

    /**
     * Pressing the record button while the recording plays stops it and resets mixPosition to -1.
     * Pressing it while segment audio plays saves the current position into mixPosition for the
     * listen button's playWithLimit. Returning false lets the button still handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.btn_record) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isTouching) {
                    isTouching = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isTouching = true;
                if (isRecordPlaying) {
                    mixPosition = -1;
                    AudioPlayer.getInstance().stopPlayback();
                } else if (isAudioPlaying) {
                    mixPosition = AudioPlayer.getInstance().getPlaybackPosition(false);
                }
            }
        }

        return false;
    }

    /**
     * Replaces loadingDialog with a new dialog on each call; LoadingKeyListener receives its key
     * events.
     */
    @Override
    public void showLoading(String message) {
        loadingDialog = new LoadingDialog(getActivity(), message);
        loadingDialog.setOnKeyListener(new LoadingKeyListener(this));
        loadingDialog.show();
    }

    /**
     * Dismisses the latest loading dialog and assumes that showLoading ran first.
     */
    @Override
    public void onRequestDone() {
        loadingDialog.dismiss();
    }
}
