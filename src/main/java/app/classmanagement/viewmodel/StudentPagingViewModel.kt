/*
 * Exposes clearance records as a paged LiveData list built from ClearanceRecordDataSource.
 */
package app.classmanagement.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.model.ClearanceRecord
import classmanagement.ClassRepository
import classmanagement.ClearanceRecordDataSource

class StudentPagingViewModel(val repository: ClassRepository): ViewModel() {
    /**
     * The initial load hint is set to the 20-item page size instead of the library default of
     * three pages, and the first load asks for key 1.
     */
    val pagedStudents: LiveData<PagedList<ClearanceRecord>> = object : DataSource.Factory<Int, ClearanceRecord>() {
        // Paging calls create again after each invalidation, so every reload gets a new data
        // source bound to viewModelScope.
        override fun create(): DataSource<Int, ClearanceRecord> =
                ClearanceRecordDataSource(viewModelScope, repository)
    }.toLiveData(
            Config(
                    pageSize = 20,
                    enablePlaceholders = true,
                    initialLoadSizeHint = 20
            ),
            initialLoadKey = 1
    )
}
