/*
 * Tests SSOFilter on mock requests: filter builds a new filter with index.jsp as indexString, puts
 * the given user in the session, and returns the redirect. The cases cover the SSO and index
 * pages, a missing session user, a user logged on through SSO.logOn, and an unknown user.
 */
package com.dalrivo.interceptor;

import static org.junit.Assert.*;

import com.dalrivo.SSO;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**SSOFilter的测试*/
public class SSOFilterTest {
	
	//过滤一个请求，返回重定向地址，放行时返回null
	private String filter(String path, Object userId) throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("indexString", "index.jsp");
		SSOFilter filter = new SSOFilter();
		filter.init(config);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setServletPath(path);
		request.getSession().setAttribute("user_id", userId);
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		// Passing and redirecting must exclude each other: if the chain received the request,
		// there must be no redirect.
		assertEquals(chain.getRequest()==null, response.getRedirectedUrl()!=null);
		return response.getRedirectedUrl();
	}
	
	@Test
	public void ssoAndIndexPassWithoutSession() throws Exception {
		assertNull(filter("/SSO/logon.jsp", null));
		assertNull(filter("/index.jsp", null));
	}
	
	@Test
	public void noSessionGoesToNav() throws Exception {
		// With no session user the filter sends to sso.nav, and spath comes from the mock
		// request's default host and port, localhost:80.
		assertEquals(SSO.prop.getProperty("sso.nav") + "?spath=http://localhost:80", filter("/user.jsp", null));
	}
	
	@Test
	public void loggedOnUserPasses() throws Exception {
		SSO.logOn("alice");
		assertNull(filter("/user.jsp", "alice"));
	}
	
	@Test
	public void unknownUserGoesToLogin() throws Exception {
		assertEquals(SSO.prop.getProperty("sso.login") + "?spath=http://localhost:80", filter("/user.jsp", "nobody"));
	}
	
}
