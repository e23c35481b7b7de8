package adapter.loadmore

/**
 * Footer load state. Only End means no more data exists.
 */
enum class LoadMoreState {
    Complete,
    Loading, // 正在加载
    Fail, // 加载失败
    End, // 加载结束，无更多数据
}
