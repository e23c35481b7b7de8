/*
 * Packs one of several deferred actions into a single Runnable. Each constructor fixes kind and
 * stores its three arguments in untyped fields. run switches on kind and casts the fields back to
 * the types that constructor took. The actions cover camera callback registration and zoom
 * results, a Room query callback, media player event dispatch and Retrofit callback delivery. They
 * also set up the jigsaw, Schulte grid and chart report screens. A kind paired with objects of
 * other types fails with ClassCastException in run.
 */
package app.observer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.internal.ImmutableZoomState;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.collect.ImmutableList;

import app.log.Logs;
import app.puzzle.model.ImagePiece;
import app.report.model.ChartRecordModel;
import coroutine.DimenUtils;
import app.course.schulte.SchulteGridAdapter;
import jigsaw.DragTouchListener;
import jigsaw.JigsawHelper;
import jigsaw.OnDragMove;
import jigsaw.OnPieceDown;
import jigsaw.OnReleaseAction;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import course.schulte.config.SquareDifficulty;
import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawFragment;
import tech.velvivan.jalrivia.course.game.schulte.simple.ui.SchulteGameFragment;
import tech.velvivan.jalrivia.report.ui.fragment.ChartReportFragment;
import tech.velvivan.jalrivia.report.ui.widget.FocusChartWrapper;
import tech.velvivan.jalrivia.teacher.R;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; only the constructors set it, and 12 falls to the default branch.
     */
    public final int kind;
    /**
     * target, argument and payload change meaning per kind; each case casts them to the types its
     * constructor stores.
     */
    public final Object target;
    public final Object argument;
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            // Registers a capture callback: it is appended to the registry's callbacks and mapped
            // to its executor in executors, replacing any executor stored for an equal callback.
            case 0: {
                CameraController registrar = (CameraController) this.target;
                Executor executor = (Executor) this.argument;
                CameraCaptureCallback releasable = (CameraCaptureCallback) this.payload;
                CameraController.CallbackRegistry registry = registrar.registry;
                registry.callbacks.add(releasable);
                registry.executors.put(releasable, executor);
                break;
            }
            case 1: {
                CameraSession session = (CameraSession) this.target;
                androidx.concurrent.futures.CallbackToFutureAdapter.Completer callback = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer) this.argument;
                ZoomState result = (ZoomState) this.payload;
                // When active, the zoom result is applied, its ratio is dispatched together with
                // the completer, and the controller is refreshed.
                if (session.active) {
                    session.applyResult(result);
                    session.dispatcher.dispatch(result.getZoomRatio(), callback);

                    session.controller.refresh();
                } else {
                    ZoomState resetState;

                    // The reset to 1.0 and the read of the new value share the zoomControl lock,
                    // so resetState reflects this reset and not a concurrent change.
                    synchronized (session.zoomControl) {
                        session.zoomControl.setZoomRatio(1.0f);
                        resetState = ImmutableZoomState.create(session.zoomControl);
                    }

                    // The reset state is applied before the completer fails, so state already
                    // reflects ratio 1.0 when the caller sees OperationCanceledException.
                    session.applyResult(resetState);

                    callback.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                }
                break;
            }
            case 2: {
                // Passes the SQL text and its bound argument list straight to Room's
                // QueryCallback.onQuery.
                androidx.room.RoomDatabase.QueryCallback runner = (androidx.room.RoomDatabase.QueryCallback) this.target;
                String query = (String) this.argument;
                List args = (List) this.payload;
                runner.onQuery(query, args);
                break;
            }
            case 3: {
                AnalyticsCollector handler = (AnalyticsCollector) this.target;
                ImmutableList.Builder source = (ImmutableList.Builder) this.argument;
                MediaSource.MediaPeriodId item = (MediaSource.MediaPeriodId) this.payload;
                // The collector's queue tracker takes the new queue; item, the reading period,
                // must be non-null only when the queue has a first element.
                handler.updateMediaPeriodQueueInfo(source.build(), item);
                break;
            }
            case 4: {
                // Forwards the new audio input format and its decoder reuse evaluation to the
                // audio event dispatcher.
                AudioRendererEventListener.EventDispatcher task = (AudioRendererEventListener.EventDispatcher) this.target;
                Format request = (Format) this.argument;
                DecoderReuseEvaluation response = (DecoderReuseEvaluation) this.payload;
                task.inputFormatChanged(request, response);
                break;
            }
            case 5: {
                DrmSessionEventListener.EventDispatcher task = (DrmSessionEventListener.EventDispatcher) this.target;
                DrmSessionEventListener fetcher = (DrmSessionEventListener) this.argument;
                Exception error = (Exception) this.payload;
                // The listener receives the dispatcher's own windowIndex and mediaPeriodId, tying
                // the error to the period the dispatcher is bound to.
                fetcher.onDrmSessionManagerError(task.windowIndex, task.mediaPeriodId, error);
                break;
            }
            case 6: {
                MediaSourceEventListener.EventDispatcher task = (MediaSourceEventListener.EventDispatcher) this.target;
                MediaSourceEventListener dispatcher = (MediaSourceEventListener) this.argument;
                MediaLoadData result = (MediaLoadData) this.payload;
                // As with the DRM case, the format change is reported against the dispatcher's
                // windowIndex and mediaPeriodId.
                dispatcher.onDownstreamFormatChanged(task.windowIndex, task.mediaPeriodId, result);
                break;
            }
            case 7: {
                VideoRendererEventListener.EventDispatcher task = (VideoRendererEventListener.EventDispatcher) this.target;
                Format request = (Format) this.argument;
                DecoderReuseEvaluation response = (DecoderReuseEvaluation) this.payload;
                // Same forwarding as kind 4, but to the video event dispatcher.
                task.inputFormatChanged(request, response);
                break;
            }
            case 8: {
                retrofit2.Call wrapper = (retrofit2.Call) this.target;
                retrofit2.Callback callback = (retrofit2.Callback) this.argument;
                Throwable error = (Throwable) this.payload;
                // Delivers a call failure to the Retrofit callback unchanged.
                callback.onFailure(wrapper, error);
                break;
            }
            case 9: {
                retrofit2.Call wrapper = (retrofit2.Call) this.target;
                retrofit2.Callback callback = (retrofit2.Callback) this.argument;
                retrofit2.Response response = (retrofit2.Response) this.payload;
                // Cancellation is checked when this runs, so a call canceled after its response
                // arrived reports an IOException "Canceled" through onFailure instead of
                // onResponse.
                if (wrapper.isCanceled()) {
                    callback.onFailure(wrapper, new IOException("Canceled"));
                } else {
                    callback.onResponse(wrapper, response);
                }
                break;
            }
            case 10: {
                JigsawFragment fragment = (JigsawFragment) this.target;
                ImagePiece[] pieces = (ImagePiece[]) this.argument;
                List destCards = (List) this.payload;
                // Each check throws NullPointerException naming the captured value if it is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pieces, "$imagePieces");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destCards, "$destCardList");
                JigsawHelper helper = fragment.getJigsawHelper();
                // Without a helper, nothing is assigned and no touch listener is attached.
                if (helper != null) {
                    // Each view is looked up afresh from fragment.getView(); a null root leaves the found
                    // view null.
                    View originalRoot = fragment.getView();
                    View originalView;
                    if (originalRoot == null) {
                        originalView = null;
                    } else {
                        originalView = originalRoot.findViewById(R.id.list_original);
                    }
                    // Throws NullPointerException when the fragment has no view or the id is not
                    // found, before any helper field changes.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(originalView, "list_original");
                    RecyclerView originalList = (RecyclerView) originalView;
                    View destinationRoot = fragment.getView();
                    View destinationView;
                    if (destinationRoot == null) {
                        destinationView = null;
                    } else {
                        destinationView = destinationRoot.findViewById(R.id.list_destination);
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(destinationView, "list_destination");
                    RecyclerView destinationList = (RecyclerView) destinationView;
                    View containerRoot = fragment.getView();
                    View containerView = null;
                    if (containerRoot != null) {
                        containerView = containerRoot.findViewById(R.id.jigsaw_move_container);
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(containerView, "jigsaw_move_container");
                    FrameLayout layout = (FrameLayout) containerView;
                    helper.original = originalList;
                    helper.destination = destinationList;
                    helper.moveContainer = layout;
                    helper.imagePieces = pieces;
                    helper.destCardList = destCards;
                    // Cached piece views and positions are cleared so the helper starts from the
                    // new pieces only.
                    helper.getPieceViews().clear();
                    helper.getViewPositions().clear();
                    // Reads the first child of each list, which must already have one laid-out
                    // child; ViewGroupKt.get throws IndexOutOfBoundsException on an empty list.
                    int width = androidx.core.view.ViewGroupKt.get(originalList, 0).getWidth();
                    int height = androidx.core.view.ViewGroupKt.get(originalList, 0).getHeight();
                    // Original item size is the smaller side of its first child: 120 wide by 100
                    // high gives 100.
                    helper.dragOffsetX = width > height ? height : width;
                    int destWidth = androidx.core.view.ViewGroupKt.get(destinationList, 0).getWidth();
                    int destHeight = androidx.core.view.ViewGroupKt.get(destinationList, 0).getHeight();
                    if (destWidth > destHeight) {
                        destWidth = destHeight;
                    }
                    // Destination item size is likewise the smaller side; 150 by 160 gives 150.
                    helper.dragOffsetY = destWidth;
                    int originalSize = helper.dragOffsetX;
                    // Scale is destination size over original size as floats: 150 / 100 = 1.5. An
                    // original size of 0 gives Infinity, or NaN if both sizes are 0.
                    helper.setScale(((float) destWidth) / originalSize);
                    // With the sizes above, itemDSize = 150 - 100 = 50 and the threshold is 25.
                    // Integer halving truncates, so 51 also gives 25.
                    helper.itemDSize = destWidth - originalSize;
                    helper.setThreshold(helper.itemDSize / 2);
                    Logs.debug("JigsawHelper, originalItemSize = " + helper.dragOffsetX + ", destItemSize = " + helper.dragOffsetY);
                    Logs.debug("JigsawHelper, scaleRatio = " + helper.getScale() + ", itemDSize = " + helper.itemDSize);
                    // One listener bundles the press, drag-move and release handlers, all bound to
                    // the same helper. It is attached only to the original list, so drags start
                    // from there.
                    DragTouchListener dragListener = new DragTouchListener(new OnPieceDown(helper), new OnDragMove(helper), new OnReleaseAction(helper));
                    originalList.addOnItemTouchListener(dragListener);
                }
                break;
            }
            case 11: {
                RecyclerView recycler = (RecyclerView) this.target;
                SchulteGameFragment fragment = (SchulteGameFragment) this.argument;
                SquareDifficulty difficulty = (SquareDifficulty) this.payload;
                // Each check throws NullPointerException naming the captured value if it is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recycler, "$this_run");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(difficulty, "$gameLevel");
                Context context = fragment.requireContext();
                int columnNumber = difficulty.getColumnNumber();
                int cellMargin = difficulty.getCellMargin();
                View view = fragment.getView();

                View board = view != null ? view.findViewById(R.id.card_game_board) : null;
                // Gaps sit only between cells, so there are columnNumber - 1 margins.
                int totalMarginSpace = difficulty.getCellMargin() * (difficulty.getColumnNumber() - 1);

                // Cell size is (board width - 2 × dp(20) - margins) / columns, truncated. With a
                // 1000 px board, dp(20) of 40 px, margin 10 and 5 columns: (1000 - 80 - 40) / 5 =
                // 176.
                int cardCellSize = (board.getWidth() - DimenUtils.dp(20.0f) * 2 - totalMarginSpace) / difficulty.getColumnNumber();
                // Cell clicks go to the shared view model's onCheck function, so the game logic
                // there receives each clicked value.
                kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onItemClick = fragment.getSharedViewModel().getOnCheck();
                recycler.setAdapter(new SchulteGridAdapter(context, columnNumber, cellMargin, cardCellSize, onItemClick));
                break;
            }
            default: {
                // Kind 12 runs here: it configures the chart wrapper from the fragment's
                // navigation arguments, then loads the chart record.
                FocusChartWrapper wrapper = (FocusChartWrapper) this.target;
                ChartReportFragment fragment = (ChartReportFragment) this.argument;
                ChartRecordModel record = (ChartRecordModel) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                wrapper.setTitleEnable(fragment.getNavArgs().isExtraTitleEnable());
                // Class-data-only mode hides the analysis section and, below, recolors section
                // cards to the base background.
                wrapper.setAnalysisEnable(!fragment.getNavArgs().isExtraClassDataOnly());
                wrapper.setContinueButtonEnable(fragment.getNavArgs().isExtraContinueButtonEnable());
                if (fragment.getNavArgs().isExtraClassDataOnly()) {
                    wrapper.setSectionCardColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.base_background));
                }
                // A null record throws NullPointerException here, after the flags and color are
                // already applied but before any data is set.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(record, "chartRecord");
                wrapper.setChartRecordData(record);
                break;
            }
        }
    }

    /**
     * Each constructor sets the kind that run expects for its argument types. Adding an action
     * needs both a constructor and a matching case.
     */
    public TaskRunnable(RecyclerView recycler, SchulteGameFragment fragment, SquareDifficulty difficulty) {
        this.kind = 11;
        this.target = recycler;
        this.argument = fragment;
        this.payload = difficulty;
    }

    public TaskRunnable(AudioRendererEventListener.EventDispatcher task, Format request, DecoderReuseEvaluation response) {
        this.kind = 4;
        this.target = task;
        this.argument = request;
        this.payload = response;
    }

    public TaskRunnable(MediaSourceEventListener.EventDispatcher task, MediaSourceEventListener dispatcher, MediaLoadData result) {
        this.kind = 6;
        this.target = task;
        this.argument = dispatcher;
        this.payload = result;
    }

    public TaskRunnable(VideoRendererEventListener.EventDispatcher task, Format request, DecoderReuseEvaluation response) {
        this.kind = 7;
        this.target = task;
        this.argument = request;
        this.payload = response;
    }

    public TaskRunnable(DrmSessionEventListener.EventDispatcher task, DrmSessionEventListener fetcher, Exception error) {
        this.kind = 5;
        this.target = task;
        this.argument = fetcher;
        this.payload = error;
    }

    public TaskRunnable(retrofit2.Call wrapper, retrofit2.Callback callback, retrofit2.Response response) {
        this.kind = 9;
        this.target = wrapper;
        this.argument = callback;
        this.payload = response;
    }

    public TaskRunnable(retrofit2.Call wrapper, retrofit2.Callback callback, Throwable error) {
        this.kind = 8;
        this.target = wrapper;
        this.argument = callback;
        this.payload = error;
    }

    public TaskRunnable(CameraController registrar, Executor executor, CameraCaptureCallback releasable) {
        this.kind = 0;
        this.target = registrar;
        this.argument = executor;
        this.payload = releasable;
    }

    public TaskRunnable(CameraSession session, androidx.concurrent.futures.CallbackToFutureAdapter.Completer callback, ZoomState result) {
        this.kind = 1;
        this.target = session;
        this.argument = callback;
        this.payload = result;
    }

    public TaskRunnable(JigsawFragment fragment, ImagePiece[] pieces, List destCards) {
        this.kind = 10;
        this.target = fragment;
        this.argument = pieces;
        this.payload = destCards;
    }

    /**
     * Kind 12 has no case of its own and is handled by the default branch of run.
     */
    public TaskRunnable(FocusChartWrapper wrapper, ChartReportFragment fragment, ChartRecordModel record) {
        this.kind = 12;
        this.target = wrapper;
        this.argument = fragment;
        this.payload = record;
    }

    public TaskRunnable(AnalyticsCollector handler, ImmutableList.Builder source, MediaSource.MediaPeriodId item) {
        this.kind = 3;
        this.target = handler;
        this.argument = source;
        this.payload = item;
    }
}
