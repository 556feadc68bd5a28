package com.evnonix.mp3fromvideo.videoeditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShellUtils {

    public interface ShellCallback {
        void shellOut(String shellLine);

        void processComplete(int exitValue);
    }

    /**
     * Runs the command in workDir and waits for it, handing each line it prints and its exit value
     * to the callback; throws when the command fails.
     */
    public static void execute(List<String> command, File workDir, ShellCallback callback)
            throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            callback.shellOut(line);
        }
        int exitValue = process.waitFor();
        callback.processComplete(exitValue);
        if (exitValue != 0) throw new IOException(command + " exited with " + exitValue);
    }
}
