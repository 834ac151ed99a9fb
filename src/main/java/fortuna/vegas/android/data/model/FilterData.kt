/*
 * Describes a game filter as a type, an identifier and a display label, and passes it between
 * Android components as a Parcelable. The type is written first, then the identifier, then the
 * label. The creator reads them back in that same order, so the two must stay in step.
 */
package fortuna.vegas.android.data.model

import android.os.Parcel
import android.os.Parcelable
import app.catalog.CategoryRepository
import app.catalog.CollectionRepository
import app.catalog.GameRepository
import app.config3.FilterType

data class FilterData(
    val type: FilterType,
    var identifier: String = "",
    var uiValue: String = ""
) : Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterData> = FilterDataCreator()

        /**
         * Picks the type by lookup order. A known category id wins over a collection id, and any
         * id found in neither repository becomes a provider filter.
         */
        fun createGameCategoryFilter(id: String): FilterData {
            val categoryRepository = CategoryRepository
            return if (categoryRepository.containsCategory(id)) {
                FilterData(FilterType.CATEGORY, id, categoryRepository.getCategoryName(id))
            } else if (CollectionRepository.containsCollection(id)) {
                FilterData(FilterType.COLLECTION, id, CollectionRepository.getCollectionName(id))
            } else {
                FilterData(FilterType.PROVIDER, id, GameRepository.providerName(id))
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        type.writeToParcel(out, flags)
        out.writeString(identifier)
        out.writeString(uiValue)
    }

    class FilterDataCreator : Parcelable.Creator<FilterData> {
        /**
         * Reads the type, then the identifier, then the label, matching writeToParcel. A null
         * string read throws here.
         */
        override fun createFromParcel(parcel: Parcel) = FilterData(
                FilterType.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<FilterData>(size)
    }
}
