package application.of.hidden.editlogo.entity.box

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fvbox.lib.FCore
import java.io.File
import kotlin.concurrent.thread

/**
 * The apps of the container for the home grid, and installing into it and launching from it.
 * The container's work runs off the main thread; its answers arrive through the live data.
 */
class AppsViewModel(application: Application) : AndroidViewModel(application) {

    val appsLiveData = MutableLiveData<List<AppInfo>>()

    /** After each install, the container's message: the app added, or why it was not. */
    val resultLiveData = MutableLiveData<String>()

    /**
     * source is the package name of an app on the phone, or the content URI (or path) of an APK.
     */
    fun install(source: String, user: Int) {
        thread {
            val result = if (source.contains("/")) FCore.get().installPackageAsUser(apkFile(source), user)
            else FCore.get().installPackageAsUser(source, user)
            resultLiveData.postValue(result.msg)
        }
    }

    fun getInstalledApps(user: Int) {
        thread {
            val pm = getApplication<Application>().packageManager
            appsLiveData.postValue(FCore.get().getInstalledApplications(user).map {
                AppInfo().apply {
                    type = "1"
                    packageName = it.packageName
                    name = it.loadLabel(pm).toString()
                    icon = it.loadIcon(pm)
                }
            })
        }
    }

    fun launchApk(packageName: String, user: Int) {
        FCore.get().launchApk(packageName, user)
    }

    /** A picked APK is read through its URI into the cache, where the container installs it from. */
    private fun apkFile(source: String): File {
        val uri = Uri.parse(source)
        if (uri.scheme == null) return File(source)
        val file = File(getApplication<Application>().cacheDir, "install.apk")
        getApplication<Application>().contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}
