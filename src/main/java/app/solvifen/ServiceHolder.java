package app.solvifen;

import hb.i_2;
import hb.j_2;

import java.util.concurrent.Callable;

public final class ServiceHolder {
   public static final ua.h_2 primaryService;
   public static final ua.h_2 secondaryService;

   static {
      // Registration order is kept: initial, primary, secondary, then final; only primary and
      // secondary results are stored.
      mb.a_2.a(new InitialTask());
      primaryService = mb.a_2.a(new PrimaryTask());
      secondaryService = mb.a_2.a(new SecondaryTask());
      // Reads the shared instance so that its class gets initialized.
      j_2 firstShared = j_2.a;
      j_2 secondShared = j_2.a;
      mb.a_2.a(new FinalTask());
   }

   public static final class PrimaryTask implements Callable {
      @Override
      public Object call() {
         return PrimaryHolder.service;
      }
   }

   public static final class InitialTask implements Callable {
      @Override
      public Object call() {
         return InitialHolder.service;
      }
   }

   public static final class FinalTask implements Callable {
      @Override
      public Object call() {
         return FinalHolder.service;
      }
   }

   public static final class SecondaryTask implements Callable {
      @Override
      public Object call() {
         return SecondaryHolder.service;
      }
   }

   /**
    * Each holder class is initialized by the JVM on first access, so its service is only
    * constructed when its task first calls it.
    */
   public static final class FinalHolder {
      public static final ua.h_2 service = new hb.c_2();
   }

   public static final class SecondaryHolder {
      public static final ua.h_2 service = new hb.b_2();
   }

   public static final class PrimaryHolder {
      public static final ua.h_2 service = new hb.a_2();
   }

   public static final class InitialHolder {
      public static final ua.h_2 service = new i_2();
   }
}
