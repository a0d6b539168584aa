package com.dalrivo.util;

import static org.junit.Assert.*;

import com.dalrivo.SSO;

import org.junit.Test;

/**WebServiceUtil的测试*/
public class WebServiceUtilTest {
	
	private Object checkLogon(String userId) throws Exception {
		return WebServiceUtil.invoke(SSO.prop.getProperty("sso.wsdl"), "http://jmw.com", "checkLogon", new Object[]{userId}, new Class[]{Boolean.class})[0];
	}
	
	@Test
	public void checkLogonFollowsUser() throws Exception {
		SSO.logOn("dave");
		assertEquals(true, checkLogon("dave"));
		assertEquals(false, checkLogon("erin"));
	}
	
}
