/*
 * Downloads a Smooth Streaming presentation by giving the base SegmentDownloader an
 * SsManifestParser and a media item whose URI has been adjusted for the manifest. The base class
 * parses the manifest and passes it to getSegments. That method flattens every stream element into
 * one segment per format and chunk, and each segment requests its whole chunk from offset 0.
 */
package app.playback;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.offline.SegmentDownloader;

import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public final class TrackSampleSource extends SegmentDownloader {
   /**
    * The options are rebuilt before super runs, so the base downloader only ever sees the adjusted
    * URI.
    */
   public TrackSampleSource(MediaItem opts, CacheDataSource.Factory cb, Executor executor) {
      super(buildOptions(opts), new SsManifestParser(), cb, executor);
   }

   // Rebuilds the options with the converted value of their required source spec.
   private static MediaItem buildOptions(MediaItem options) {
      MediaItem.Builder builder = options.buildUpon();
      MediaItem.PlaybackProperties spec = options.playbackProperties;
      // A media item without playback properties has no URI, so this throws NullPointerException
      // before the downloader is built.
      Objects.requireNonNull(spec);
      builder.setUri(Util.fixSmoothStreamingIsmManifestUri(spec.uri));
      return builder.build();
   }

   @Override
   public List getSegments(DataSource mediaPeriod, FilterableManifest info, boolean isAudio) {
      // The playlist info must be an SsManifest, otherwise this cast throws ClassCastException.
      SsManifest playlist = (SsManifest) info;
      ArrayList list = new ArrayList<>();
      for (SsManifest.StreamElement track : playlist.streamElements) {
         // Here chunkIndex walks the element's formats, not its chunks.
         for (int chunkIndex = 0; chunkIndex < track.formats.length; chunkIndex++) {
            // Every chunkIndex gets one entry per sampleIndex, track.chunkCount entries in all.
            for (int sampleIndex = 0; sampleIndex < track.chunkCount; sampleIndex++) {
               // Length -1 leaves the request open-ended, so the full chunk is fetched. An element
               // with 2 formats and 3 chunks adds 6 segments, with the 3 start times repeated for
               // each format.
               list.add(new SegmentDownloader.Segment(track.getStartTimeUs(sampleIndex), new DataSpec(track.buildRequestUri(chunkIndex, sampleIndex), 0L, -1L)));
            }
         }
      }

      return list;
   }
}
