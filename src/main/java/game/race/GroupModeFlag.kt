package game.race

import androidx.lifecycle.LiveData
import app.service.LiveClassService
import componentbase.focusstats.LiveClassRepository
import org.koin.core.context.GlobalContext

/** Whether the live class runs in groups, as the live class repository reports it (the same flag as LiveClassViewModel.groupEnabled). */
fun LiveClassService.groupModeFlag(): LiveData<Boolean> = GlobalContext.get().get<LiveClassRepository>().hasGroupData
