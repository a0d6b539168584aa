/*
 * Loads project.properties and starts SSOServer once, when the class first loads; tests read URLs
 * from prop and call logOn to register a user with that server.
 */
package com.dalrivo;

import com.jmw.SSOServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**测试用：启动SSO替身，并在替身登录*/
public class SSO {
	
	public static final Properties prop = new Properties();
	
	static {
		try {
			prop.load(SSO.class.getClassLoader().getResourceAsStream("project.properties"));
			SSOServer.main(null);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	
	public static void logOn(String userId) throws IOException {
		HttpURLConnection conn = (HttpURLConnection)new URL(prop.getProperty("sso.nav") + "?spath=http://localhost&user_id=" + userId).openConnection();
		// Redirects are not followed, so only the logon request is made; getResponseCode forces it
		// to be sent.
		conn.setInstanceFollowRedirects(false);
		conn.getResponseCode();
	}
	
}
