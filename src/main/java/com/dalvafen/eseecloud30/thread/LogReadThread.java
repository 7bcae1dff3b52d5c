package com.dalvafen.eseecloud30.thread;

import com.nordatra.base.log.JALog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a process's output line by line until it ends and writes each line to the P2P log.
 */
public class LogReadThread extends Thread {

    private final InputStream mInputStream;

    public LogReadThread(String name, InputStream inputStream) {
        super(name);
        mInputStream = inputStream;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(mInputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                JALog.p2pLog(getName(), line, "INFO");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
