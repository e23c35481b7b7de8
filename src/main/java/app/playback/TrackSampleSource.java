package app.playback;

import a8.k_2;
import a8.m_2;

import b7.p_2;
import b7.s_2;

import c8.i0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import z5.k0_2;

public final class TrackSampleSource extends s_2 {
   public TrackSampleSource(k0_2 opts, b8.c_2.c_3 cb, Executor executor) {
      super(buildOptions(opts), new m7.b_2(), cb, executor);
   }

   // Rebuilds the options with the converted value of their required source spec.
   private static k0_2 buildOptions(k0_2 options) {
      k0_2.c_2 builder = options.a();
      k0_2.g_2 spec = options.b;
      // Throws NullPointerException when the options carry no source spec, so construction fails
      // before reaching the superclass.
      Objects.requireNonNull(spec);
      builder.b = i0_2.p(spec.a);
      return builder.a();
   }

   @Override
   public List f(k_2 mediaPeriod, p_2 info, boolean isAudio) {
      // The playlist info must be an m7.a_2, otherwise this cast throws ClassCastException.
      m7.a_2 playlist = (m7.a_2) info;
      ArrayList list = new ArrayList<>();
      for (m7.a_2.b_2 track : playlist.f) {
         for (int chunkIndex = 0; chunkIndex < track.j.length; chunkIndex++) {
            // Every chunk gets one entry per sample index, so track.o must hold at least track.k
            // elements.
            for (int sampleIndex = 0; sampleIndex < track.k; sampleIndex++) {
               list.add(new s_2.c_2(track.o[sampleIndex], new m_2(track.a(chunkIndex, sampleIndex), 0L, -1L)));
            }
         }
      }

      return list;
   }
}
