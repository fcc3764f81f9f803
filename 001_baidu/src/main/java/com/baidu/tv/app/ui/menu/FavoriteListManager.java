/*
 * Builds and drives a video detail panel. The constructors inflate the layout, fill it with the
 * video's poster and text fields, and wire the play, episode and favorite buttons with focus
 * animations. Play either opens DetailDialog or, for one fixed channel, shows a QR dialog with a
 * play link. Favorite clicks send an add or cancel request to the cloud service with this object
 * as the RequestListener. onRequestFinished then updates the icon and the video's isFav flag, and
 * notifies the static refresh callback.
 */
package com.baidu.tv.app.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.DetailDialog;
import com.baidu.tv.app.activity.video.VideoDetailSelectEpisodeActivity;
import com.baidu.tv.app.dialog.QrDialogBuilder;
import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.app.widgets.CommonLinearLayout;
import com.baidu.tv.api.Api;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.data.model.temp.OperationStatusErrCode;
import com.baidu.tv.data.model.temp.video.Video;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The panel is only reachable through getVideoDetailInfoView; the caller must attach that view to
 * the screen itself.
 */
public class FavoriteListManager implements View.OnClickListener, View.OnFocusChangeListener, RequestListener {

    private FragmentActivity activity;
    private Video video;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * Play position handed to DetailDialog. The second constructor replaces a zero value with the
     * video's own stamp, and setStamp can change it later.
     */
    private int stamp;
    /**
     * Only the five-argument constructor sets this field. initView reads it to choose between the
     * episode button and the comment button.
     */
    private String episode;
    private int episodeIndex;
    private String type;

    private ImageView posterView; // image for the video show
    private TextView directorView; // role info of director
    private TextView performerView; // role info of performers
    private TextView typeView; // type and tags of video
    private TextView areaView; // region
    private TextView yearView; // release year
    private ImageView favoriteIcon; // favorite icon
    /**
     * Package-private so that IntroLayoutListener can read and shorten the intro text after
     * layout.
     */
    TextView introView; // video introduction

    private FrameLayout playButton; // button : play
    private FrameLayout episodeButton; // button : episode, can select
    private FrameLayout favoriteButton; // button : add to favorite
    private FrameLayout shareButton; // button : share
    private FrameLayout commentButton; // button :comment
    private CommonLinearLayout buttonLayout;

    private View detailView; // the whole view
    private Api favoriteService;
    private AccountManager authManager;
    /**
     * Filled once by initParam at construction, so an account change made later is not seen by
     * this instance.
     */
    private String token = "";
    private String tvId = "";
    private int duration = 0;
    /**
     * Static, so every instance shares it and the last setRefreshFavoriteListListener call wins;
     * it stays null until that method is called.
     */
    private static FavoriteRefreshCallback favoriteListListener;

    /**
     * Formats the string resource with the given value
     *
     * @param id
     * @param defid
     * @return the string
     */
    private String getStringOrDefault(int id, String defid) {
        // The second argument is passed as a format argument to the string resource, so for
        // example the director line shows the resource text filled with "--" when no director is
        // known.
        return resources.getString(id, defid);
    }

    public void PlayOrNotPlay() {
        // Only for the channel that matches this constant does play show the QR dialog; every
        // other channel falls through to DetailDialog.
        if("1000228e".equals(AppVersion.channel)){
            QrDialogBuilder builder = new QrDialogBuilder(activity);
            builder.setMessage(activity.getString(R.string.dialog_not_play));
            StringBuilder sb = new StringBuilder("https://tv.example/m/");
            // device_id is the push user id that PushMessageReceiver.onBind stores after a
            // successful bind; until then the lookup may yield nothing.
            sb.append("play?dv="+DatabaseHelper.getInstance(activity).get("device_id"));
            sb.append("&tv_id="+DatabaseHelper.getInstance(activity).get("tv_id"));
            // The sid parameter is appended only when the video has one, so the link then carries
            // only dv and tv_id.
            if(video.getSid() != null){
                sb.append("&sid=" + video.getSid());
            }
            builder.show(sb.toString());
            // Returning here keeps DetailDialog from opening on this channel.
            return;
        }
        DetailDialog.show(activity, video, stamp, episodeIndex, type);
    }

    /**
     * open select episode activity
     */
    private void openEpisodeSelect() {
        Intent intent = new Intent(activity,
                VideoDetailSelectEpisodeActivity.class);
        Bundle extras = new Bundle();
        extras.putString("sid", video.getSid());
        extras.putString("type", type);
        int mediaType;
        // A video with no episode string is sent as media 2, and one with an episode string (for
        // example "12") as media 3.
        if (TextUtils.isEmpty(video.getEpisode())) {
            mediaType = 2;
        } else {
            mediaType = 3;
        }
        extras.putInt("media", mediaType);
        extras.putString("title", video.getTitle());
        extras.putInt("e_index", episodeIndex);
        extras.putParcelable("video", video);
        intent.putExtra("extra", extras);
        activity.startActivity(intent);
    }

    /**
     * populate video detail info
     *
     * @param video
     */
    private void bindVideo(final Video video) {

        // Uses posters3 first. A value that trims to empty, such as "  ", counts as missing and
        // falls back to the trimmed poster.
        String value = video.getPosters3();
        if (!TextUtils.isEmpty(value)) {
            value = value.trim();
        }

        if (TextUtils.isEmpty(value)) {
            value = video.getPoster();
            if (!TextUtils.isEmpty(value)) {
                value = value.trim();
            }
        }
        
        // Both poster fields may be empty, in which case the empty or null value is still handed
        // to the image loader.
        ImageLoader.getInstance().displayImage(value, posterView);

        // Each of the five text fields below shows "--" in its resource text when the video's
        // value is null or empty.
        value = video.getDirector();
        if (!TextUtils.isEmpty(value)) {
            directorView.setText(getStringOrDefault(R.string.director, value));
        } else {
            directorView.setText(getStringOrDefault(R.string.director, "--"));
        }

        value = video.getActors();
        if (!TextUtils.isEmpty(value)) {
            performerView.setText(getStringOrDefault(R.string.actor, value));
        } else {
            performerView.setText(getStringOrDefault(R.string.actor, "--"));
        }

        value = video.getTags();
        if (!TextUtils.isEmpty(value)) {
            typeView.setText(getStringOrDefault(R.string.movie_type, value));
        } else {
            typeView.setText(getStringOrDefault(R.string.movie_type, "--"));
        }

        value = video.getArea();
        if (!TextUtils.isEmpty(value)) {
            areaView.setText(getStringOrDefault(R.string.movie_distict, value));
        } else {
            areaView.setText(getStringOrDefault(R.string.movie_distict, "--"));
        }

        value = video.getYear();
        if (!TextUtils.isEmpty(value)) {
            yearView.setText(getStringOrDefault(R.string.movie_year, value));
        } else {
            yearView.setText(getStringOrDefault(R.string.movie_year, "--"));
        }

        // The intro gets no "--" placeholder; its value is passed to the resource as it is.
        introView.setText(getStringOrDefault(R.string.movie_introduce, video
                .getIntro()));
        introView.getViewTreeObserver().addOnGlobalLayoutListener(
                new IntroLayoutListener(this));
        // An isFav of 0 shows the add icon; any other value shows the already-favorited icon.
        if (this.video.getIsFav() == 0) {
            favoriteIcon.setBackgroundResource(R.drawable.video_detail_faverate_btn);
        } else {
            favoriteIcon.setBackgroundResource(R.drawable.video_detail_faverated_btn);
        }
    }

    /**
     * Static setter for the callback that runs after a favorite change succeeds in any instance.
     */
    public static void setRefreshFavoriteListListener(
            FavoriteRefreshCallback callback) {
        favoriteListListener = callback;
    }

    /**
     * Use to create and init info view
     * @param activity Base activity which the view will displayed on
     * @param video the video which you want to play
     * @param container parent view
     * @param type type of the video , to see if the video is movie or show
     */
    public FavoriteListManager(FragmentActivity activity, Video video,
            ViewGroup container, String type) {
        this.activity = activity;
        this.video = video;
        this.stamp = video.getHstamp();
        this.episodeIndex = video.getHepisode();
        inflater = LayoutInflater.from(activity);
        this.type = type;
        // Order matters: initParam loads the resources that bindVideo formats with, and initView
        // creates the views that bindVideo fills.
        initParam(activity);
        initView(container);
        bindVideo(video);
    }

    /**
     *
     * @param activity Base activity which the view will displayed on
     * @param video video contains media information
     * @param container parent view
     * @param stamp current stamp
     * @param type type of the video , to see if the video is movie or show
     */
    public FavoriteListManager(FragmentActivity activity, Video video,
            ViewGroup container, int stamp, String type) {
        this.activity = activity;
        this.video = video;

        // Zero means that no stamp was given. For example, stamp 0 takes video.getHstamp(), while
        // stamp 120 keeps 120.
        if (stamp == 0) {
            this.stamp = video.getHstamp();
        } else {
            this.stamp = stamp;
        }

        this.type = type;
        this.episodeIndex = video.getHepisode();
        this.duration = video.getDuration();
        inflater = LayoutInflater.from(activity);
        // Must be set before initView runs, because initView reads it to decide which buttons are
        // visible.
        episode = video.getEpisode();
        initParam(activity);
        initView(container);
        bindVideo(video);
    }

    /**
     * get the episode current play index
     *
     * @return
     */
    public int getEpisodeIndex() {
        return episodeIndex;
    }

    /**
     * set play stamp
     *
     * @param stamp
     */
    public void setStamp(int stamp) {
        this.stamp = stamp;
    }

    /**
     * get current view to caller
     *
     * @return
     */
    public View getVideoDetailInfoView() {

        return detailView;
    }
    
    /**
     * set the episode current play index
     *
     * @param episodeIndex
     */
    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
    }

    /**
     * initialize the parameters
     *
     * @param context
     *            the context
     */
    public void initParam(Context context) {

        resources = context.getResources();
        favoriteService = CloudTvImpl.getInstance(context);
        authManager = AccountManager.getInstance(context);
        // token and tvId are sent with every favorite request. An empty tvId makes onClick show an
        // error toast instead of sending one.
        token = authManager.getCurrentToken();
        tvId = authManager.getCurrentTVID();
    }

    /**
     * initialize the views
     *
     * @param container
     *            the container
     */
    @SuppressWarnings("deprecation")
    public void initView(ViewGroup container) {

        // The view is inflated without being attached to container; the container only supplies
        // layout parameters.
        detailView = inflater.inflate(R.layout.video_detail_info, container,
                false);

        posterView = (ImageView) detailView.findViewById(R.id.video_detail_pic);
        directorView = (TextView) detailView
                .findViewById(R.id.video_detail_director);
        performerView = (TextView) detailView
                .findViewById(R.id.video_detail_performer);
        typeView = (TextView) detailView.findViewById(R.id.video_detail_type);
        areaView = (TextView) detailView.findViewById(R.id.video_detail_area);
        yearView = (TextView) detailView.findViewById(R.id.video_detail_time);
        introView = (TextView) detailView.findViewById(R.id.video_detail_intro);

        buttonLayout = (CommonLinearLayout) detailView
                .findViewById(R.id.video_detal_button_layout);

        playButton = (FrameLayout) detailView
                .findViewById(R.id.video_detail_play);
        playButton.setOnFocusChangeListener(this);
        playButton.setOnClickListener(this);
        // The play button takes the initial focus, which also triggers its focus-grow animation
        // through onFocusChange.
        playButton.requestFocus();

        episodeButton = (FrameLayout) detailView
                .findViewById(R.id.video_detail_episode);
        episodeButton.setOnFocusChangeListener(this);
        episodeButton.setOnClickListener(this);

        favoriteButton = (FrameLayout) detailView
                .findViewById(R.id.video_detail_favorite);
        favoriteButton.setOnFocusChangeListener(this);
        favoriteButton.setOnClickListener(this);
        favoriteIcon = (ImageView) detailView
                .findViewById(R.id.video_detail_favorite_image);

        shareButton = (FrameLayout) detailView
                .findViewById(R.id.video_detail_share);
        shareButton.setOnFocusChangeListener(this);
        // INVISIBLE keeps the share button's space in the row. It also has no click listener, so
        // it cannot act.
        shareButton.setVisibility(View.INVISIBLE);

        commentButton = (FrameLayout) detailView
                .findViewById(R.id.video_detail_comment);
        commentButton.setOnFocusChangeListener(this);
        // A video with an episode string shows the episode button and removes the comment button;
        // one without hides the episode button and keeps an invisible comment slot.
        if (!TextUtils.isEmpty(episode)) {
            episodeButton.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.GONE);
        } else {
            episodeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.INVISIBLE);
        }
    }

    /*
     *************************************************
     * Interface Implement
     * ************************************************
     */

    @Override
    public void onClick(View v) {

        // Only play, episode and favorite have this object as click listener, so only their ids
        // can reach this switch.
        switch (v.getId()) {
        case R.id.video_detail_play:
            PlayOrNotPlay();
            break;
        case R.id.video_detail_episode:
            openEpisodeSelect();
            break;
        case R.id.video_detail_favorite:
            // isFav decides the direction: 0 sends an add request, and any other value sends a
            // cancel request.
            if (video.getIsFav() == 0) {
                // No request is sent without both a TV id and a video sid; the user gets the add
                // error toast instead.
                if (TextUtils.isEmpty(tvId)
                        || TextUtils.isEmpty(video.getSid())) {
                    ToastUtil.makeText(activity, R.string.add_favorite_error);
                    return;
                }

                // The answer comes back through onRequestFinished, which reads isFav again to tell
                // an add from a cancel.
                favoriteService.addFavoriteVideo(token, tvId, this, video.getSid());
            } else {
                if(TextUtils.isEmpty(tvId)
                        || TextUtils.isEmpty(video.getSid())){
                    ToastUtil.makeText(activity, R.string.delete_favorite_error);
                    return;
                }
                favoriteService.cancelFavoriteVideo(token, tvId, this,
                        video.getSid());
            }
        default:
            break;
        }

    }

    @Override
    public void onFocusChange(View view, boolean gotFocus) {
        // A focused button gets the bg_b background and the grow animation; a button that loses
        // focus gets bg_a and the shrink animation.
        if (gotFocus) {
            view.setBackgroundResource(R.drawable.bg_b);
            Animation anim = AnimationUtils.loadAnimation(activity,
                    R.anim.scale_big);
            view.startAnimation(anim);
        } else {
            view.setBackgroundResource(R.drawable.bg_a);
            Animation anim = AnimationUtils.loadAnimation(activity,
                    R.anim.scale_small);
            view.startAnimation(anim);
        }
    }

    /**
     * Connection, custom and data errors are ignored, so a failed request shows no message and
     * leaves the icon and isFav unchanged.
     */
    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
    }

    @Override
    public void onRequestDataError(Request request) {
    }

    /**
     * A null resultData is ignored silently, while a bundle with no status under the operation
     * result key shows the generic failure toast.
     */
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (resultData != null) {
            OperationStatusErrCode status = (OperationStatusErrCode)resultData.getParcelable("com.baidu.tv.extra.operation.result");
            if(status == null){
                ToastUtil.makeText(activity, R.string.operation_fail);
                return;
            }
            // isFav changes only on success, so it still shows which request was sent: 0 means
            // this answers an add.
            if (video.getIsFav() == 0) {

                if (status.isEffected()) {
                    favoriteIcon.setBackgroundResource(R.drawable.video_detail_faverated_btn);
                    ToastUtil.makeText(activity, R.string.add_favorite_ok);
                    // Flipping isFav makes the next click send a cancel instead of another add.
                    video.setIsFav(1);
                    if (favoriteListListener != null) {
                        favoriteListListener.refreshFavoriteList();
                    }
                } else {
                    // Error code 1001 gets its own add failure message; every other failed add
                    // gets the general one.
                    if(status.getErrCode() == 1001){
                        ToastUtil.makeText(activity, R.string.add_favorite_err_out);
                    } else{
                        ToastUtil.makeText(activity, R.string.add_favorite_error);
                    }
                }
            } else {

                favoriteIcon.setBackgroundResource(R.drawable.video_detail_faverate_btn);
                if (status.isEffected()) {
                    ToastUtil.makeText(activity, R.string.delete_favorite_ok);
                    // Setting isFav back to 0 makes the next click send an add again.
                    video.setIsFav(0);
                    if (favoriteListListener != null) {
                        favoriteListListener.refreshFavoriteList();
                    }
                } else {
                    ToastUtil.makeText(activity, R.string.delete_favorite_error);
                }
            }
        }
    }

    @Override
    public void onRequestStarted() {
    }
}
