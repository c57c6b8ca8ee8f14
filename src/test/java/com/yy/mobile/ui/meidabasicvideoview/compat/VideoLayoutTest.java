/*
 * Checks how the video controllers size and place the room's AudienceVideoViews. The mixed
 * controller sizes a single view, the non-mixed one a view per mic. Size reports go to the shared
 * AudienceVideoSizeChangeEventHandler. The layout chosen also depends on the VideoStreamCompat
 * stream list, the logged-in uid, the arena flag and the orientation. Each case checks margins,
 * size and scale mode, and reads the MediaVideoViewSiteChangeEvents collected from RxBus. Teardown
 * resets the shared singletons it touched.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.VideoLayoutController;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.MixLayoutParsersFactory;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.NonMixVideoLayoutController;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.OriginLayoutParsersFactory;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ui.ylink.TemplateSelector;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.ICoreManagerBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The room's video views laid out as the video component does: by the first matching parser. */
@RunWith(RobolectricTestRunner.class)
public class VideoLayoutTest {
    /**
     * Every site event in order. Its size counts how many layouts were published.
     */
    private final List<MediaVideoViewSiteChangeEvent> sites = new ArrayList<>();
    private LiveTemplateActivity room;
    private int screenWidth;
    /**
     * DEFAULT_VIDEO_TOP dp converted to pixels: the top edge of the 4:3 area below the room's top
     * bars.
     */
    private int videoTop;

    @Before
    public void openRoom() {
        room = LiveRooms.open("1").get();
        // Subscribed before any controller exists, so the first layout's event is not missed.
        RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class).subscribe(sites::add);
        screenWidth = ResolutionUtils.getScreenWidth(room);
        videoTop = (int) ResolutionUtils.convertDpToPixel(VideoLayoutConstants.DEFAULT_VIDEO_TOP, room);
    }

    @After
    public void close() {
        LiveRooms.closeAll();
        // Empties the stream list and clears the pending-start and arena flags so they do not
        // carry into the next test.
        VideoStreamCompat.getInstance().setVideoStreams();
        TemplateSelector.getInstance().setIsStartActivityPending(false);
        AudienceMetadataManager.getInstance().setArenaLive(false);
    }

    private AudienceVideoView videoView() {
        AudienceVideoView view = new AudienceVideoView(room);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(0, 0));
        return view;
    }

    private static VideoSizeInfo size(int micNo, int width, int height) {
        VideoSizeInfo info = new VideoSizeInfo();
        info.micNo = micNo;
        info.width = width;
        info.height = height;
        return info;
    }

    private static void assertBounds(AudienceVideoView view, int left, int top, int width, int height, VideoScaleMode mode) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Compares one string so a failure shows all five values at once. On a 1080-pixel-wide
        // screen, the 4:3 area is 1080x810 starting at videoTop.
        assertEquals(left + "," + top + " " + width + "x" + height + " " + mode,
                params.leftMargin + "," + params.topMargin + " " + params.width + "x" + params.height + " " + view.getScaleMode());
    }

    @Test
    public void mixedLayoutFollowsStreamSizeAndOrientation() {
        // Trace: a 1280x720 stream in portrait fits the 4:3 area and publishes one event of style
        // 1. Its first site is the object the basic core hands out. Landscape crops to the whole
        // screen, and back in portrait a 720x1280 stream fills the screen. That makes four events
        // in all. A report made while a start is pending, and one made after release, add no event
        // and leave the bounds alone.
        AudienceVideoView view = videoView();
        VideoStreamCompat.getInstance().setVideoStreams(5);
        VideoLayoutController controller = new VideoLayoutController(view, MixLayoutParsersFactory.getOldTemplateParsers());

        // a landscape stream in a portrait room: the 4:3 area under the top bars
        AudienceVideoSizeChangeEventHandler.getInstance().onVideoSizeChanged(size(0, 1280, 720));
        assertBounds(view, 0, videoTop, screenWidth, screenWidth * 3 / 4, VideoScaleMode.ASPECT_FIT);
        assertEquals(1, sites.size());
        assertEquals(1, sites.get(0).firstMicVideoViewSite.getStyle());
        assertSame(sites.get(0).firstMicVideoViewSite,
                ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getFirstVideoViewFrame());

        // turned to landscape: the whole screen, cropped
        controller.switchOrientation(Configuration.ORIENTATION_LANDSCAPE);
        // Taking the larger dimension gives the long side whichever way the screen reports its
        // size.
        int longSide = Math.max(screenWidth, ResolutionUtils.getScreenHeight(room));
        assertBounds(view, 0, 0, longSide, screenWidth, VideoScaleMode.CLIP_TO_BOUNDS);

        // back to portrait with a portrait stream: the whole screen
        controller.switchOrientation(Configuration.ORIENTATION_PORTRAIT);
        AudienceVideoSizeChangeEventHandler.getInstance().onVideoSizeChanged(size(0, 720, 1280));
        assertBounds(view, 0, 0, screenWidth, longSide, VideoScaleMode.CLIP_TO_BOUNDS);
        assertEquals(4, sites.size());

        // while a room is being started, size reports are dropped; after release none arrives
        TemplateSelector.getInstance().setIsStartActivityPending(true);
        AudienceVideoSizeChangeEventHandler.getInstance().onVideoSizeChanged(size(0, 1280, 720));
        TemplateSelector.getInstance().setIsStartActivityPending(false);
        controller.release();
        AudienceVideoSizeChangeEventHandler.getInstance().onVideoSizeChanged(size(0, 1280, 720));
        assertEquals(4, sites.size());
        assertBounds(view, 0, 0, screenWidth, longSide, VideoScaleMode.CLIP_TO_BOUNDS);
    }

    @Test
    public void mixedLayoutPicksArenaAndLinkerParsersFirst() {
        // Trace: streams 5 and 6 with uid 6 logged in make the user the second stream. The view
        // takes the whole screen, and the second site is half the screen wide and is the auxiliary
        // core's frame. After switching to uid 7, both streams are cropped into the 4:3 area. An
        // arena live goes back to the whole screen with no second site.
        AudienceVideoView view = videoView();
        VideoStreamCompat.getInstance().setVideoStreams(5, 6);
        LoginUtil.login(6);
        VideoLayoutController controller = new VideoLayoutController(view, MixLayoutParsersFactory.getOldTemplateParsers());

        // the user is the second stream (the linker): the whole screen, one half each
        AudienceVideoSizeChangeEventHandler.getInstance().onVideoSizeChanged(size(0, 1280, 720));
        int longSide = Math.max(screenWidth, ResolutionUtils.getScreenHeight(room));
        assertBounds(view, 0, 0, screenWidth, longSide, VideoScaleMode.CLIP_TO_BOUNDS);
        assertEquals(screenWidth / 2, sites.get(0).secondMicVideoViewSite.getVideoWidth());
        assertSame(sites.get(0).secondMicVideoViewSite,
                ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class).getAuxiliaryVideoViewFrame());

        // another user: the 4:3 area, both streams cropped into it
        LoginUtil.login(7);
        // Changing the login publishes nothing by itself. refreshLayout makes the controller
        // choose its parser again.
        controller.refreshLayout();
        assertBounds(view, 0, videoTop, screenWidth, screenWidth * 3 / 4, VideoScaleMode.CLIP_TO_BOUNDS);

        // an arena live: one mixed picture on the whole screen
        AudienceMetadataManager.getInstance().setArenaLive(true);
        controller.refreshLayout();
        assertBounds(view, 0, 0, screenWidth, longSide, VideoScaleMode.CLIP_TO_BOUNDS);
        assertNull(sites.get(sites.size() - 1).secondMicVideoViewSite);
        controller.release();
    }

    @Test
    public void nonMixedLayoutPlacesEachMicAndFollowsAStreamLeaving() {
        // Trace: two 640x480 reports put the mics side by side in the 4:3 area, each screenWidth /
        // 2 wide, with the second starting at the midpoint. Once stream 6 is dropped and the
        // looper has idled, the first view alone fits the whole area, and the last event has no
        // second site.
        AudienceVideoView first = videoView();
        AudienceVideoView second = videoView();
        VideoStreamCompat.getInstance().setVideoStreams(5, 6);
        NonMixVideoLayoutController controller = new NonMixVideoLayoutController(
                Configuration.ORIENTATION_PORTRAIT, first, second, OriginLayoutParsersFactory.getOldTemplateLayoutParsers());

        AudienceVideoSizeChangeEventHandler.getInstance().onVideoSizeChanged(size(0, 640, 480));
        AudienceVideoSizeChangeEventHandler.getInstance().onVideoSizeChanged(size(1, 640, 480));
        assertBounds(first, 0, videoTop, screenWidth / 2, screenWidth * 3 / 4, VideoScaleMode.CLIP_TO_BOUNDS);
        assertBounds(second, screenWidth / 2, videoTop, screenWidth / 2, screenWidth * 3 / 4, VideoScaleMode.CLIP_TO_BOUNDS);
        // The second event is the first one published after both mics have reported their sizes.
        assertEquals(screenWidth / 2, sites.get(1).secondMicVideoViewSite.getVideoWidth());

        // the second stream leaves: the first takes the 4:3 area alone, fitted
        VideoStreamCompat.getInstance().setVideoStreams(5);
        RoomViews.idle(0);
        assertBounds(first, 0, videoTop, screenWidth, screenWidth * 3 / 4, VideoScaleMode.ASPECT_FIT);
        assertNull(sites.get(sites.size() - 1).secondMicVideoViewSite);
        controller.release();
    }
}
