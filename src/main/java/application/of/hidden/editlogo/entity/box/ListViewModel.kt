package application.of.hidden.editlogo.entity.box

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fvbox.lib.FCore
import kotlin.concurrent.thread

/**
 * The phone's own apps (not system apps, not this one) for AppListActivity, each marked when the
 * container already holds it. Reading labels and icons is slow, so the list is kept for the
 * process once read, and previewInstalledList reads it ahead of time.
 */
class ListViewModel(application: Application) : AndroidViewModel(application) {

    val appsLiveData = MutableLiveData<List<InstalledAppBean>>()

    fun previewInstalledList() {
        thread { phoneApps = readPhoneApps() }
    }

    fun getInstallAppList(user: Int) {
        thread {
            val apps = phoneApps ?: readPhoneApps().also { phoneApps = it }
            val inBox = FCore.get().getInstalledApplications(user).map { it.packageName }.toSet()
            appsLiveData.postValue(apps.map { it.copy(isInstall = it.packageName in inBox) })
        }
    }

    private fun readPhoneApps(): List<InstalledAppBean> {
        val context = getApplication<Application>()
        val pm = context.packageManager
        return pm.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != context.packageName }
            .map { InstalledAppBean(it.loadLabel(pm).toString(), it.packageName, it.loadIcon(pm)) }
    }

    /** The list read by this application (a new App, as in a new process, reads it again). */
    private var phoneApps: List<InstalledAppBean>?
        get() = cache?.takeIf { it.first === getApplication<Application>() }?.second
        set(value) { cache = value?.let { getApplication<Application>() to it } }

    companion object {
        @Volatile
        private var cache: Pair<Application, List<InstalledAppBean>>? = null
    }
}
