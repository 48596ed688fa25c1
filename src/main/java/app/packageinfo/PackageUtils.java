/*
 * Answers two questions about other installed apps through the application context stored in
 * AppContextHolder: whether a package is present, and what its version name is. Each returns a
 * neutral default (false or an empty string) when no context is set or the package manager call
 * fails, and logs the failure instead of throwing it.
 */
package app.packageinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.core.AppContextHolder;
import app.util.helpers.LogBuilder;

import java.util.Iterator;
import java.util.List;

public class PackageUtils {
    public static boolean isPackageInstalled(final String packageName) {
        final Context context;
        if ((context = AppContextHolder.context) == null) {
            return false;
        }
        final PackageManager packageManager;
        // Without a package manager, control falls through to false.
        if ((packageManager = context.getPackageManager()) != null) {
            try {
                final List<ApplicationInfo> installedApplications;
                // Flags 0 asks for the plain list, and each entry's name is compared exactly; a
                // null argument never matches.
                if ((installedApplications = packageManager.getInstalledApplications(0)) != null) {
                    final Iterator<ApplicationInfo> iterator = installedApplications.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().packageName.equals(packageName)) {
                            return true;
                        }
                    }
                }
            }
            catch (Exception ex) {
                AppContextHolder.logError("c");
            }
            catch (Throwable t) {
                AppContextHolder.logError("c");
            }
        }
        return false;
    }

    public static String getVersionName(final String s) {
        final Context context;
        if ((context = AppContextHolder.context) == null) {
            return "";
        }
        try {
            // A package that is not installed raises NameNotFoundException, which maps to "".
            return context.getPackageManager().getPackageInfo(s, 0).versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            LogBuilder.newBuilder("getVersion NameNotFoundException : ").append(ex.getMessage()).toString();
            AppContextHolder.logError("a.j.e.a.a.b.g.c");
            return "";
        }
        catch (Exception ex2) {
            LogBuilder.newBuilder("getVersion: ").append(ex2.getMessage()).toString();
            AppContextHolder.logError("a.j.e.a.a.b.g.c");
            return "";
        }
        catch (Throwable t) {
            AppContextHolder.logError("a.j.e.a.a.b.g.c");
            return "";
        }
    }
}
