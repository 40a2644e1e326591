/*
 * Lets the user pick a photo, shows it, reads the GPS latitude and longitude from its EXIF data
 * and turns them into an address by reverse geocoding. The document picker is tried first and the
 * content picker second, and a flag records which one ran. In onActivityResult that flag decides
 * whether the result is read as a file path or as a content URI. The coordinates are kept in
 * fields that the view link passes to the map screen, and the link only becomes visible once an
 * address arrives.
 */
package com.drarevik.querylocation.ui.location

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.bumptech.glide.Glide
import com.drarevik.common.util.FileUtils
import com.drarevik.common.util.Logger
import com.drarevik.common.util.ToastUtils
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.databinding.PhotoLocationActivityBinding
import com.drarevik.querylocation.ui.BaseBindingActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * 查询相片定位信息。
 */
class PhotoLocationActivity : BaseBindingActivity<PhotoLocationViewModel, PhotoLocationActivityBinding>() {

    companion object {
        private const val REQUEST_PICK_IMAGE = 100
    }

    /**
     * Both fields stay null until a photo with an EXIF position has been parsed.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * Set when the document picker cannot be launched; from then on, results are opened through a
     * real file path.
     */
    private var useLegacyPicker = false

    override fun getLayoutId() = R.layout.photo_location_activity

    override fun getViewModelClass() = PhotoLocationViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.selectPhotoButton.setOnClickListener {
            // If ACTION_OPEN_DOCUMENT has no handler the launch throws, so ACTION_GET_CONTENT is
            // tried next; if that fails too, the user is told a system component is missing.
            if (!launchPicker(Intent.ACTION_OPEN_DOCUMENT)) {
                useLegacyPicker = true
                if (!launchPicker(Intent.ACTION_GET_CONTENT)) {
                    ToastUtils.showShort("无法选择相片，系统缺少组件")
                }
            }
        }
        binding.viewText.setOnClickListener {
            // This link becomes visible only after a geocoded address arrives, and that happens
            // only after both coordinates have been set.
            ActivityNavigator.openViewLocation(this, LatLng(latitude!!, longitude!!))
        }
    }

    private fun launchPicker(action: String): Boolean {
        try {
            val intent = Intent(action).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                setType("image/*")
            }
            startActivityForResult(intent, REQUEST_PICK_IMAGE)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled picks and results without a URI are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.data != null) {
            // The last photo's place is cleared, so a photo without one shows none.
            binding.addressText.text = ""
            binding.viewText.visibility = View.GONE
            val stream: InputStream?
            if (useLegacyPicker) {
                // If the URI cannot be mapped to a path, the result is dropped without a message.
                val realPath = FileUtils.getFileRealPath(this, data.data!!) ?: return
                val file = File(realPath)
                Glide.with(this).load(file).into(binding.imageView)
                stream = try {
                    FileInputStream(file)
                } catch (e: FileNotFoundException) {
                    ToastUtils.showShort("定位失败")
                    return
                }
            } else {
                val file = DocumentFile.fromSingleUri(this, data.data!!) ?: return
                Glide.with(this).load(file.uri).into(binding.imageView)
                // openInputStream may return null, and parseExifLocation then returns without
                // doing anything.
                stream = contentResolver.openInputStream(file.uri)
            }
            parseExifLocation(stream)
        }
    }

    /**
     * Reads the coordinates and starts an asynchronous reverse geocode; the finally block closes
     * the stream whichever way the parse ends.
     */
    private fun parseExifLocation(inputStream: InputStream?) {
        if (inputStream == null) return
        try {
            // latLong is a two-element array holding latitude then longitude, or null when the
            // photo has no GPS tags.
            val locArr = ExifInterface(inputStream).latLong
            if (locArr != null) {
                latitude = locArr[0]
                longitude = locArr[1]
                Logger.d("PhotoLocationActivity", "lat = $latitude, lng = $longitude")

                // 请求逆地理编码
                val search = GeocodeSearch(this)
                search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
                    }

                    // Only a non-null formatted address updates the text and shows the link; rCode
                    // is not checked.
                    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
                        regeocodeResult?.regeocodeAddress?.formatAddress?.let {
                            binding.addressText.text = it
                            binding.viewText.visibility = View.VISIBLE
                        }
                    }
                })
                // Searches within a 200 metre radius of the point, and the string argument names
                // the coordinate system.
                val query = RegeocodeQuery(LatLonPoint(latitude!!, longitude!!), 200f, "autonavi")
                search.getFromLocationAsyn(query)
            } else {
                ToastUtils.showShort("定位失败")
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            // A stream that ExifInterface cannot parse ends with the same failure toast as a photo
            // that has no position.
            ToastUtils.showShort("定位失败")
        } finally {
            try {
                inputStream.close()
            } catch (ignore: Exception) {

            }
        }
    }
}
