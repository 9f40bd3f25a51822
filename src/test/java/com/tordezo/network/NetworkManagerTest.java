package com.tordezo.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.tordezo.AppTest;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.ResponseDataObject;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class NetworkManagerTest extends AppTest
{
	private final BlockingQueue<String> calls = new ArrayBlockingQueue<>(10);

	/** Records each callback as name:serviceId or name:responseCode. */
	private final NetworkResponseListner recorder = new NetworkResponseListner()
	{
		public void onResponseSucess(EyewatchDataObject temp) { calls.add("success:" + code(temp)); }
		public void onResponseFail(int serviceId) { calls.add("fail:" + serviceId); }
		public void onResponseTimeout(int serviceId) { calls.add("timeout:" + serviceId); }
		public void onResponseSessionExpired(int serviceId) { calls.add("expired:" + serviceId); }
		public void onResponsePasrsingError(int serviceId) { calls.add("parsing:" + serviceId); }
		public void onResponseHardUpgrade(EyewatchDataObject temp) { calls.add("upgrade:" + code(temp)); }
		public void onResponseOther(EyewatchDataObject temp) { calls.add("other:" + code(temp)); }
		public void onResponseNetworkError(int serviceId) { calls.add("network:" + serviceId); }
	};

	private static int code(EyewatchDataObject temp)
	{
		return ((ResponseDataObject) temp)._responseMetaInfoData._responseCode;
	}

	private String call(String url) throws Exception
	{
		System.setProperty(NetworkManager.SERVER_URL_PROPERTY, url);
		NetworkManager.getInstance().addNetworkListner(recorder);
		NetworkManager.getInstance().makeRequest(1000, null);
		return calls.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void eachResponseCodeReachesItsCallback() throws Exception
	{
		BlockingQueue<String> replies = new ArrayBlockingQueue<>(10);
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			byte[] body = replies.poll().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		http.start();
		try
		{
			String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
			String[][] cases = { { "0", "success:0" }, { "1", "fail:1000" }, { "2", "upgrade:2" }, { "3", "parsing:1000" },
					{ "4", "expired:1000" }, { "5", "other:5" }, { "1001", "other:1001" } };
			for (String[] c : cases)
			{
				replies.add(Base64.getEncoder().encodeToString(("RESPONSECODE=" + c[0]).getBytes(StandardCharsets.UTF_8)));
				assertEquals(c[1], call(url));
			}
			replies.add("not base64 at all!");
			assertEquals("parsing:1000", call(url));

			// With no listener registered, the reply is dropped.
			replies.add(Base64.getEncoder().encodeToString("RESPONSECODE=0".getBytes(StandardCharsets.UTF_8)));
			NetworkManager.getInstance().removeListner();
			NetworkManager.getInstance().makeRequest(1000, null);
			assertEquals(null, calls.poll(2, TimeUnit.SECONDS));
		}
		finally
		{
			http.stop(0);
		}
	}

	@Test
	public void aServerThatDoesNotAnswerTimesOut() throws Exception
	{
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			NetworkManager.getInstance().readTimeout = 500;
			assertEquals("timeout:1000", call("http://127.0.0.1:" + silent.getLocalPort() + "/"));
		}
	}

	@Test
	public void noServerIsANetworkError() throws Exception
	{
		int port;
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			port = closed.getLocalPort();
		}
		assertEquals("network:1000", call("http://127.0.0.1:" + port + "/"));
	}
}
