/*
 * Calls checkLogon through WebServiceUtil.invoke 50 times for a logged-on user, then checks that
 * the thread count grew by fewer than 5.
 */
package com.dalrivo.util;

import static org.junit.Assert.*;

import com.dalrivo.SSO;

import org.junit.Test;

/**WebServiceUtil的测试*/
public class WebServiceUtilTest {
	
	@Test
	public void callsShareOneConnection() throws Exception {
		SSO.logOn("dave");
		int threads = Thread.activeCount();
		for (int i = 0; i < 50; i++)
			assertEquals(true, WebServiceUtil.invoke(SSO.prop.getProperty("sso.wsdl"), "http://jmw.com", "checkLogon", new Object[]{"dave"}, new Class[]{Boolean.class})[0]);
		assertTrue(Thread.activeCount() - threads < 5);
	}
	
}
