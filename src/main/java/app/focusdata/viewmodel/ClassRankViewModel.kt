/*
 * Holds the class rank list and a loading flag, starting false, that getStudentRankData writes
 * from its repository call.
 */
package app.focusdata.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.focus.repository.ClassDataRepository
import app.model2.RankModel

class ClassRankViewModel(val repository: ClassDataRepository) : ViewModel(){
    val ranks = MutableLiveData<List<RankModel>>()
    val loading = MutableLiveData(false)
}
