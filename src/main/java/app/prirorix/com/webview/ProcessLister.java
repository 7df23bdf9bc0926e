package app.prirorix.com.webview;

import java.io.File;
import java.io.FileInputStream;

/**
 * Looks for a running process by the path of its executable.
 */
final class ProcessLister {

    /**
     * @return the process id running the executable at path, or -1 if none is seen. Newer
     * Android versions hide other apps' processes, so there it is always -1.
     */
    static int indexOfPath(String path) {
        File[] procs = new File("/proc").listFiles();
        if (procs == null)
            return -1;
        for (File proc : procs) {
            if (!proc.getName().matches("\\d+"))
                continue;
            try {
                FileInputStream in = new FileInputStream(new File(proc, "cmdline"));
                byte[] buffer = new byte[512];
                int read = in.read(buffer);
                in.close();
                if (read <= 0)
                    continue;
                String command = new String(buffer, 0, read, "UTF-8");
                int end = command.indexOf('\0');
                if ((end >= 0 ? command.substring(0, end) : command).equals(path))
                    return Integer.parseInt(proc.getName());
            } catch (Exception ignored) {
            }
        }
        return -1;
    }
}
