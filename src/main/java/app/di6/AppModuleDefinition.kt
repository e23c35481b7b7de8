/*
 * Fills the Koin Module that appModule passes in, one binding at a time, keyed by class with a
 * null qualifier under the root scope qualifier. For each entry a BeanDefinition pairs a class
 * with a definition object from this package, and indexKey turns the same class, qualifier and
 * scope into the mapping key. Singleton entries go through SingletonRegistrar, and the instance
 * factory it returns is queued for eager creation only when module.createdAtStart is set. Factory
 * entries go through FactoryRegistrar, or straight through module.saveMapping for the last five.
 * The definition objects run only when the container resolves their class, receiving the resolving
 * scope as p1 and the lookup parameters as p2. The file-level suppression lets this code use Koin
 * declarations that Kotlin visibility rules would otherwise reject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di6

import app.di3.SingletonRegistrar
import app.di4.FactoryRegistrar
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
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

/**
 * Registers this module's bindings. Seven Singleton entries come first, then Factory entries for
 * view models and sound helpers. Each class is bound exactly once, with no qualifier. The
 * definition objects' names often differ from the classes they build (GalnoTroViewModel uses
 * CourseViewModelDefinition), so match entries by the class argument, not by the definition name.
 */
object AppModuleDefinition : Function1<Module, Unit> {

    /**
     * module is the module being filled; every entry below is added to it.
     */
    override fun invoke(module: Module) {
        // The binding variable is reused for each class. For every entry the scope value is passed
        // twice, once as the binding's first argument and once to indexKey for the key, and the
        // two must stay equal. Adding a second binding for the same class with a null qualifier
        // would produce an identical key.
        var binding: BeanDefinition<*> = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CourseApiService::class,
            null,
            SingleAuthorizedRetrofitFactory,
            Kind.Singleton,
            emptyList()
        )
        // instanceFactory is kept only so it can be put on module.eagerInstances when
        // module.createdAtStart is set.
        var instanceFactory = SingletonRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // Singletons are queued for eager creation when the module is created at start
        if (module.createdAtStart) {
            // appModule builds this module with createdAtStart false, so this branch is skipped
            // and nothing is queued; the check only matters if the module is built with true.
            module.eagerInstances.add(instanceFactory)
        }
        // CoursewareCacheRetrofitDefinition creates this service from the Retrofit instance
        // qualified "courseware_cache_retrofit", so resolving CoursewareApiService also needs that
        // Retrofit binding to resolve.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CoursewareApiService::class,
            null,
            CoursewareCacheRetrofitDefinition,
            Kind.Singleton,
            emptyList()
        )
        // Reassigning instanceFactory drops the previous value, which was needed only for the
        // eager-queue check that came right after it.
        instanceFactory = SingletonRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // The check is repeated for each singleton because each register call returns a separate
        // instance factory, and only that one may be queued.
        if (module.createdAtStart) {
            module.eagerInstances.add(instanceFactory)
        }
        // Every entry passes emptyList() as its secondary types, so only a lookup by exactly the
        // listed class matches this key, not a lookup by any supertype.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CourseRecordSource::class,
            null,
            SingleCourseDaoFactory,
            Kind.Singleton,
            emptyList()
        )
        // Building the key from binding.primaryType keeps it tied to the class argument above, so
        // changing that class also changes the key.
        instanceFactory = SingletonRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        if (module.createdAtStart) {
            module.eagerInstances.add(instanceFactory)
        }
        // JalriViaStorage has no import, so the name resolves within package app.di6, the same as
        // every definition object this method names.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            JalriViaStorage::class,
            null,
            SingleJalriViaStorageFactory,
            Kind.Singleton,
            emptyList()
        )
        instanceFactory = SingletonRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        if (module.createdAtStart) {
            module.eagerInstances.add(instanceFactory)
        }
        // CourseDatabase is the one class here imported from the tech.velvivan package; its entry
        // follows the same Singleton pattern as the others.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CourseDatabase::class,
            null,
            SingleCourseDatabaseFactory,
            Kind.Singleton,
            emptyList()
        )
        instanceFactory = SingletonRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        if (module.createdAtStart) {
            module.eagerInstances.add(instanceFactory)
        }
        // CourseService is registered as a Singleton under the root scope qualifier, like the
        // other six entries before the Factory section.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CourseService::class,
            null,
            SingleCourseServiceFactory,
            Kind.Singleton,
            emptyList()
        )
        instanceFactory = SingletonRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        if (module.createdAtStart) {
            module.eagerInstances.add(instanceFactory)
        }
        // Because CourseRepository is a Singleton in the root scope, the five view model
        // definitions that resolve it by class all get the one instance held by the container.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CourseRepository::class,
            null,
            SingleCourseRepositoryFactory,
            Kind.Singleton,
            emptyList()
        )
        instanceFactory = SingletonRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        if (module.createdAtStart) {
            module.eagerInstances.add(instanceFactory)
        }
        // From here on, entries use Kind.Factory and go through FactoryRegistrar.register. None is
        // added to module.eagerInstances, so that queue only ever holds the seven Singleton entries
        // above.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            RocketGameViewModel::class,
            null,
            RocketGameViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        // The value returned by FactoryRegistrar.register is discarded here and for every later
        // Factory entry, because nothing queues Factory entries for eager creation.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // Each Factory entry builds its own BeanDefinition and key, so entries in this section
        // stand alone, and removing one affects only lookups for that class.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            PlantTreeViewModel::class,
            null,
            PlantTreeViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // LanriRiaViewModel and LanriRiaSoundPlayer are bound separately, each under its own
        // class, so the two keys never collide.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            LanriRiaViewModel::class,
            null,
            LanriRiaViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            TrainingViewModel::class,
            null,
            TrainingViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            AttentionCounterViewModel::class,
            null,
            AttentionCounterViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // CourseStateViewModel follows the same Factory pattern; its definition object is named
        // after the class it builds.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CourseStateViewModel::class,
            null,
            CourseStateViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            GroupFocusViewModel::class,
            null,
            GroupFocusViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // A lookup for BaseCourseViewModel matches only this entry and never another view model
        // entry, whatever their class hierarchy, because no entry lists secondary types.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            BaseCourseViewModel::class,
            null,
            BaseCourseViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            RaceGroupViewModel::class,
            null,
            RaceGroupViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // CoursewareViewModel and the CoursewareApiService singleton are separate keys; the view
        // model entry is Factory while the service entry is Singleton.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CoursewareViewModel::class,
            null,
            CoursewareViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            VideoViewModel::class,
            null,
            VideoViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            SolviTixViewModel::class,
            null,
            SolviTixViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            PelreNixViewModel::class,
            null,
            PelreNixViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // NewRaceCarViewModel is bound here and RaceSoundPack further down, each under its own
        // key.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            NewRaceCarViewModel::class,
            null,
            NewRaceCarViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ClassTaskViewModel::class,
            null,
            ClassTaskViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            JigsawViewModel::class,
            null,
            JigsawViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // GalnoTroViewModel, RepositoryViewModel, FensaZoViewModel, FenteraHybridViewModel
        // and FenteraVideoViewModel all depend on the CourseRepository binding. GestureViewModel
        // depends on nothing.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            GalnoTroViewModel::class,
            null,
            CourseViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        // CourseViewModelDefinition resolves CourseRepository from p1 and ignores p2, so
        // parameters passed when getting GalnoTroViewModel have no effect.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            RepositoryViewModel::class,
            null,
            CourseDetailViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        // CourseDetailViewModelDefinition passes the unqualified CourseRepository as the
        // repository argument of RepositoryViewModel.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            FensaZoViewModel::class,
            null,
            PageViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        // PageViewModelDefinition builds FensaZoViewModel from CourseRepository alone, so a
        // failure to resolve CourseRepository also makes this lookup fail.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            GestureViewModel::class,
            null,
            ScreenViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        // ScreenViewModelDefinition calls the no-argument GestureViewModel constructor, so this
        // entry needs no other binding to resolve.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            FenteraHybridViewModel::class,
            null,
            ReviewViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        // ReviewViewModelDefinition gives FenteraHybridViewModel the CourseRepository resolved
        // from the calling scope.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            FenteraVideoViewModel::class,
            null,
            QuizViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        // QuizViewModelDefinition gives FenteraVideoViewModel the CourseRepository resolved from
        // the calling scope; of the Factory entries with definitions shown, this is the last that
        // uses the repository.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ScoreDialogSoundPlayer::class,
            null,
            ContextBoundFactoryDefinitionA,
            Kind.Factory,
            emptyList()
        )
        // ContextBoundFactoryDefinitionA resolves Context by class with no qualifier, so getting
        // ScoreDialogSoundPlayer fails if the container has no Context binding.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            RaceSoundPack::class,
            null,
            ContextBoundFactoryDefinitionB,
            Kind.Factory,
            emptyList()
        )
        // ContextBoundFactoryDefinitionB builds RaceSoundPack the same way, from the unqualified
        // Context of the calling scope.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            TipSoundPlayer::class,
            null,
            TipSoundPlayerFactory,
            Kind.Factory,
            emptyList()
        )
        // TipSoundPlayer goes through FactoryRegistrar, unlike FeedbackSoundPlayer, which is saved
        // directly through saveMapping below.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            TreeSoundHelper::class,
            null,
            TreeSoundHelperFactory,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            LanriRiaSoundPlayer::class,
            null,
            LanriRiaSoundPlayerFactory,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            CourseSoundConfig::class,
            null,
            CourseSoundConfigFactory,
            Kind.Factory,
            emptyList()
        )
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            RocketSoundSet::class,
            null,
            RocketSoundSetFactory,
            Kind.Factory,
            emptyList()
        )
        // RocketSoundSet is the last entry that goes through FactoryRegistrar.register; the five
        // entries after it take a different registration path.
        FactoryRegistrar.register(
            binding,
            module,
            indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier),
            false
        )
        // The last five Factory entries are saved through module.saveMapping with the binding
        // wrapped in a FactoryInstanceFactory, instead of through FactoryRegistrar.register. The
        // trailing false is the same for all five.
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            FeedbackSoundPlayer::class,
            null,
            FeedbackSoundPlayerFactory,
            Kind.Factory,
            emptyList()
        )
        // In Koin, FactoryInstanceFactory creates a new instance on each get, and the false passed
        // to saveMapping is its allowOverride flag, so an existing mapping for this key is not
        // silently replaced.
        module.saveMapping(indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier), FactoryInstanceFactory(binding), false)
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            SoundPlayer::class,
            null,
            SoundPlayerFactory,
            Kind.Factory,
            emptyList()
        )
        // A lookup for SoundPlayer matches only this key and returns what SoundPlayerFactory
        // builds, even though the other sound classes have their own entries.
        module.saveMapping(indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier), FactoryInstanceFactory(binding), false)
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            WordShowCourseConfig::class,
            null,
            WordShowCourseConfigFactory,
            Kind.Factory,
            emptyList()
        )
        // WordShowCourseConfig is bound as Factory under its own class, with the same null
        // qualifier and root scope qualifier as every other entry.
        module.saveMapping(indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier), FactoryInstanceFactory(binding), false)
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            AnimalFeedbackSounds::class,
            null,
            AnimalFeedbackSoundsFactory,
            Kind.Factory,
            emptyList()
        )
        // AnimalFeedbackSounds is saved through the same saveMapping path as the entries around
        // it.
        module.saveMapping(indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier), FactoryInstanceFactory(binding), false)
        binding = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            FensaZoSounds::class,
            null,
            FensaZoSoundsFactory,
            Kind.Factory,
            emptyList()
        )
        // FensaZoSounds is the last mapping; after this call the module holds one key for each
        // class bound in this method.
        module.saveMapping(indexKey(binding.primaryType, null, ScopeRegistry.rootScopeQualifier), FactoryInstanceFactory(binding), false)
    }
}
