package com.tordezo.Logger;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.tordezo.AppTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class LogManagerTest extends AppTest
{
	@Test
	public void fileLoggingWritesWhereStorageIsMounted() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File log = new File("/sdcard/eyewatch/log/eyewatchlog" + DateFormat.getDateInstance().format(new Date()) + ".txt");
		log.delete();
		try
		{
			LogManager.getInstance().setStorageType(LogManager.LOG_STORAGE_FILE);
			LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_ERROR, "a line for the file");
			assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("a line for the file"));
		}
		finally
		{
			log.delete();
		}
	}
}
