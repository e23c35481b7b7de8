package app.di6

import app.course.api.CourseApiService
import app.course.api.CoursewareApiService
import app.course.dao.CourseRecordSource
import ug.CourseRepository
import courseservice.CourseService
import app.course.sound.CourseSoundConfig
import app.lanriria.LanriRiaSoundPlayer
import app.lanriria.LanriRiaViewModel
import app.game.colorful.RepositoryViewModel
import app.classtask.viewmodel.ClassTaskViewModel
import app.rocket.RocketGameViewModel
import app.sound.FeedbackSoundPlayer
import app.sound.ScoreDialogSoundPlayer
import app.sound.TipSoundPlayer
import app.tree2.PlantTreeViewModel
import app.tree2.TreeSoundHelper
import app.wordshow.WordShowCourseConfig
import course.line.viewmodel.FensaZoViewModel
import course.newrace.car.NewRaceCarViewModel
import course.newrace.car.RaceSoundPack
import course.rocket.RocketSoundSet
import course.video.VideoViewModel
import courseware.CoursewareViewModel
import galnotro.AnimalFeedbackSounds
import galnotro.GalnoTroViewModel
import jalrivia.viewmodel.AttentionCounterViewModel
import jalrivia.viewmodel.BaseCourseViewModel
import jalrivia.viewmodel.CourseStateViewModel
import jalrivia.viewmodel.GroupFocusViewModel
import jalrivia.viewmodel.FenteraHybridViewModel
import jalrivia.viewmodel.FenteraVideoViewModel
import game.race.RaceGroupViewModel
import gesture.GestureViewModel
import jigsaw2.JigsawViewModel
import fensazo.FensaZoSounds
import oh.PelreNixViewModel
import solvitix.SolviTixViewModel
import sound.SoundPlayer
import training.TrainingViewModel
import tech.velvivan.jalrivia.course.data.service.local.CourseDatabase
import qd.a
import qd.b
import ud.a
import ud.b

/**
 * Registers this module's bindings. Seven Singleton entries come first, then Factory entries for
 * view models and sound helpers. Each class is bound exactly once, with no qualifier. The
 * definition objects' names often differ from the classes they build (GalnoTroViewModel uses
 * CourseViewModelDefinition), so match entries by the class argument, not by the definition name.
 */
object AppModuleDefinition : Function1<ud.a_2, Unit> {

    /**
     * p1 is the module being filled; every entry below is added to it.
     */
    override fun invoke(p1: ud.a_2) {
        var module = p1
        // The binding variable is reused for each class. For every entry the scope value is passed
        // twice, once as the binding's first argument and once to jc.p0_2.m for the key, and the
        // two must stay equal. Adding a second binding for the same class with a null qualifier
        // would produce an identical key.
        var binding: qd.a_2<*> = qd.a_2(
            xd.a_2.f,
            CourseApiService::class,
            null,
            SingleAuthorizedRetrofitFactory,
            qd.c_2.Singleton,
            emptyList()
        )
        // instanceFactory is kept only so it can be put on module.b when module.a is set.
        var instanceFactory = hd.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        // Singletons are queued for eager creation when the module is created at start
        if (module.a) {
            module.b.add(instanceFactory)
        }
        binding = qd.a_2(
            xd.a_2.f,
            CoursewareApiService::class,
            null,
            CoursewareCacheRetrofitDefinition,
            qd.c_2.Singleton,
            emptyList()
        )
        instanceFactory = hd.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        if (module.a) {
            module.b.add(instanceFactory)
        }
        binding = qd.a_2(
            xd.a_2.f,
            CourseRecordSource::class,
            null,
            SingleCourseDaoFactory,
            qd.c_2.Singleton,
            emptyList()
        )
        instanceFactory = hd.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        if (module.a) {
            module.b.add(instanceFactory)
        }
        binding = qd.a_2(
            xd.a_2.f,
            JalriViaStorage::class,
            null,
            SingleJalriViaStorageFactory,
            qd.c_2.Singleton,
            emptyList()
        )
        instanceFactory = hd.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        if (module.a) {
            module.b.add(instanceFactory)
        }
        binding = qd.a_2(
            xd.a_2.f,
            CourseDatabase::class,
            null,
            SingleCourseDatabaseFactory,
            qd.c_2.Singleton,
            emptyList()
        )
        instanceFactory = hd.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        if (module.a) {
            module.b.add(instanceFactory)
        }
        // CourseService is a Singleton like the api services, the record source, the storage and
        // the database registered above.
        binding = qd.a_2(
            xd.a_2.f,
            CourseService::class,
            null,
            SingleCourseServiceFactory,
            qd.c_2.Singleton,
            emptyList()
        )
        instanceFactory = hd.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        if (module.a) {
            module.b.add(instanceFactory)
        }
        // CourseRepository is registered as Singleton. Most view model definitions below resolve
        // it by class with a null qualifier, so this entry is the one they depend on.
        binding = qd.a_2(
            xd.a_2.f,
            CourseRepository::class,
            null,
            SingleCourseRepositoryFactory,
            qd.c_2.Singleton,
            emptyList()
        )
        instanceFactory = hd.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        if (module.a) {
            module.a().add(instanceFactory)
        }
        // From here on, entries use qd.c_2.Factory and go through je.a_2.a. None is added to
        // module.b, so that queue only ever holds the seven Singleton entries above.
        binding = qd.a_2(
            xd.a_2.f,
            RocketGameViewModel::class,
            null,
            RocketGameViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            PlantTreeViewModel::class,
            null,
            PlantTreeViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            LanriRiaViewModel::class,
            null,
            LanriRiaViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            TrainingViewModel::class,
            null,
            TrainingViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            AttentionCounterViewModel::class,
            null,
            AttentionCounterViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            CourseStateViewModel::class,
            null,
            CourseStateViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            GroupFocusViewModel::class,
            null,
            GroupFocusViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            BaseCourseViewModel::class,
            null,
            BaseCourseViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            RaceGroupViewModel::class,
            null,
            RaceGroupViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            CoursewareViewModel::class,
            null,
            CoursewareViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            VideoViewModel::class,
            null,
            VideoViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            SolviTixViewModel::class,
            null,
            SolviTixViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            PelreNixViewModel::class,
            null,
            PelreNixViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            NewRaceCarViewModel::class,
            null,
            NewRaceCarViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            ClassTaskViewModel::class,
            null,
            ClassTaskViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            JigsawViewModel::class,
            null,
            JigsawViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        // GalnoTroViewModel, RepositoryViewModel, FensaZoViewModel, FenteraHybridViewModel
        // and FenteraVideoViewModel all depend on the CourseRepository binding. GestureViewModel
        // depends on nothing.
        binding = qd.a_2(
            xd.a_2.f,
            GalnoTroViewModel::class,
            null,
            CourseViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            RepositoryViewModel::class,
            null,
            CourseDetailViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            FensaZoViewModel::class,
            null,
            PageViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            GestureViewModel::class,
            null,
            ScreenViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            FenteraHybridViewModel::class,
            null,
            ReviewViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            FenteraVideoViewModel::class,
            null,
            QuizViewModelDefinition,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        // ScoreDialogSoundPlayer and RaceSoundPack each resolve a Context by class with no
        // qualifier. That Context has to be resolvable wherever this module is loaded.
        binding = qd.a_2(
            xd.a_2.f,
            ScoreDialogSoundPlayer::class,
            null,
            ContextBoundFactoryDefinitionA,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            RaceSoundPack::class,
            null,
            ContextBoundFactoryDefinitionB,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            TipSoundPlayer::class,
            null,
            TipSoundPlayerFactory,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            TreeSoundHelper::class,
            null,
            TreeSoundHelperFactory,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            LanriRiaSoundPlayer::class,
            null,
            LanriRiaSoundPlayerFactory,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            CourseSoundConfig::class,
            null,
            CourseSoundConfigFactory,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        binding = qd.a_2(
            xd.a_2.f,
            RocketSoundSet::class,
            null,
            RocketSoundSetFactory,
            qd.c_2.Factory,
            emptyList()
        )
        je.a_2.a(
            binding,
            module,
            jc.p0_2.m(binding.b, null, xd.a_2.f),
            false
        )
        // The last five Factory entries are registered through ud.a_2.c with the binding wrapped
        // in sd.a_2, instead of through je.a_2.a. The trailing false and 4 are the same for all
        // five.
        binding = qd.a_2(
            xd.a_2.f,
            FeedbackSoundPlayer::class,
            null,
            FeedbackSoundPlayerFactory,
            qd.c_2.Factory,
            emptyList()
        )
        module.b(jc.p0_2.m(binding.b, null, xd.a_2.f), sd.a_2(binding), false)
        binding = qd.a_2(
            xd.a_2.f,
            SoundPlayer::class,
            null,
            SoundPlayerFactory,
            qd.c_2.Factory,
            emptyList()
        )
        module.b(jc.p0_2.m(binding.a(), null, xd.a_2.f), sd.a_2(binding), false)
        // The final three entries use xd.a_2.a() as the scope in both the binding and its key,
        // rather than xd.a_2.f. The key has to be built with the same value as the binding.
        binding = qd.a_2(
            xd.a_2.a(),
            WordShowCourseConfig::class,
            null,
            WordShowCourseConfigFactory,
            qd.c_2.Factory,
            emptyList()
        )
        module.b(jc.p0_2.m(binding.a(), null, xd.a_2.a()), sd.a_2(binding), false)
        binding = qd.a_2(
            xd.a_2.a(),
            AnimalFeedbackSounds::class,
            null,
            AnimalFeedbackSoundsFactory,
            qd.c_2.Factory,
            emptyList()
        )
        module.b(jc.p0_2.m(binding.a(), null, xd.a_2.a()), sd.a_2(binding), false)
        binding = qd.a_2(
            xd.a_2.a(),
            FensaZoSounds::class,
            null,
            FensaZoSoundsFactory,
            qd.c_2.Factory,
            emptyList()
        )
        module.b(jc.p0_2.m(binding.a(), null, xd.a_2.a()), sd.a_2(binding), false)
    }
}
