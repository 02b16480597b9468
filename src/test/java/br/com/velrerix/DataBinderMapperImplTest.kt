package br.com.velrerix

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.databinding.ViewLoadBinding
import br.com.velrerix.lagoinha.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
    private val mapper = DataBinderMapperImpl()

    @Test
    fun `a layout's binding is built only from a root tagged with that layout`() {
        assertTrue(DataBindingUtil.inflate<ViewLoadBinding>(inflater, R.layout.view_load, null, false) is ViewLoadBinding)

        val view = inflater.inflate(R.layout.view_load, null)
        view.tag = "layout/view_error_0"
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, view, R.layout.view_load) }
        view.tag = null
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, view, R.layout.view_load) }
        assertNull(mapper.getDataBinder(null, view, R.layout.profile_activity))
    }
}
