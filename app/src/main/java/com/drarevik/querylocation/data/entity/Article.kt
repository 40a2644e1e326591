package com.drarevik.querylocation.data.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * An article of a news category. It travels to ArticleDetailActivity as a parcel and is posted on
 * EventBus when the user confirms it.
 */
class Article() : Parcelable {
    var linkUrl: String? = null

    var imgUrl: String? = null

    var title: String? = null

    var digest: String? = null

    var source: String? = null

    var time: Long = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkUrl)
        parcel.writeString(imgUrl)
        parcel.writeString(title)
        parcel.writeString(digest)
        parcel.writeString(source)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Article> {
        /**
         * Reads the fields in the order writeToParcel writes them. Article keeps its one no-arg
         * constructor, the one fastjson fills.
         */
        override fun createFromParcel(parcel: Parcel): Article {
            return Article().apply {
                linkUrl = parcel.readString()
                imgUrl = parcel.readString()
                title = parcel.readString()
                digest = parcel.readString()
                source = parcel.readString()
                time = parcel.readLong()
            }
        }

        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }
}
