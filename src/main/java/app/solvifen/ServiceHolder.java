/*
 * Installs RxJava's single, computation, I/O and new-thread schedulers through RxJavaPlugins and
 * keeps the computation and I/O ones as constants. Each scheduler lives in its own holder class,
 * which the JVM initializes only when the matching Callable reads its field. So each scheduler is
 * built at most once, and only when RxJavaPlugins asks for it. The static block runs once, on
 * first use of this class.
 */
package app.solvifen;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class ServiceHolder {
   public static final Scheduler primaryService;
   public static final Scheduler secondaryService;

   static {
      // RxJavaPlugins may hand the Callable to an installed init handler instead of calling it,
      // and the returned single scheduler is not stored here.
      RxJavaPlugins.initSingleScheduler(new InitialTask());
      primaryService = RxJavaPlugins.initComputationScheduler(new PrimaryTask());
      secondaryService = RxJavaPlugins.initIoScheduler(new SecondaryTask());
      // Reads the shared instance so that its class gets initialized.
      TrampolineScheduler firstShared = TrampolineScheduler.instance();
      TrampolineScheduler secondShared = TrampolineScheduler.instance();
      RxJavaPlugins.initNewThreadScheduler(new FinalTask());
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

   public static final class FinalHolder {
      public static final Scheduler service = new NewThreadScheduler();
   }

   public static final class SecondaryHolder {
      public static final Scheduler service = new IoScheduler();
   }

   /**
    * Built on first access to this class, which comes from the static block's computation init
    * call.
    */
   public static final class PrimaryHolder {
      public static final Scheduler service = new ComputationScheduler();
   }

   public static final class InitialHolder {
      public static final Scheduler service = new SingleScheduler();
   }
}
