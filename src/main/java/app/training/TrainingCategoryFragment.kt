package app.training

/** The training category screen, whose subcategory list SubcategoryRefreshTask fills. */
typealias TrainingCategoryFragment = CommonCategoryFragment
