/*
 * Lets a request through only when its path is exempt or the session's user is confirmed by the
 * SSO web service. Otherwise it redirects to the SSO navigation or login page, carrying this
 * application's base URL. Settings come from project.properties, and the exempt list comes from
 * the filter config, so init must run before doFilter.
 */
package com.dalrivo.interceptor;

import com.dalrivo.util.WebServiceUtil;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**单点登录过滤器*/
public class SSOFilter implements Filter {
	
	private FilterConfig filterConfig;
	
	/**
	 * Loaded once per class and shared by all instances; if reading throws IOException, only the
	 * trace is printed and the sso lookups below return null.
	 */
	private static Properties prop = new Properties();
	
	static {
		try {
			prop.load(SSOFilter.class.getClassLoader().getResourceAsStream("project.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
	}
	
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse = (HttpServletResponse)response;
		
		String contextPath = httpRequest.getContextPath();
		// Rebuilds the path without the query string, e.g. context /app, servlet /page.do and path
		// info /x give /app/page.do/x.
		String surl = contextPath + httpRequest.getServletPath();
		if(httpRequest.getPathInfo()!=null){
			surl += httpRequest.getPathInfo();
		}
		
		if(surl.startsWith(contextPath + "/SSO")){
			//sso无需过滤
			chain.doFilter(request, response);
			return;
		}
		
		// The indexString init parameter must be set; it is split on semicolons and any entry
		// found anywhere in the path, such as index.jsp inside /app/index.jsp, skips the login
		// check.
		String[] jspArr = this.filterConfig.getInitParameter("indexString").split(";");  
		for(String jsp : jspArr){
			if(surl.contains(jsp)){
				chain.doFilter(request, response);
				return;
			}
		}
		
		StringBuilder urlSb = new StringBuilder("http://");
		urlSb.append(httpRequest.getServerName());
		urlSb.append(":");
		urlSb.append(httpRequest.getServerPort());
		urlSb.append(httpRequest.getContextPath());
		
		HttpSession session = httpRequest.getSession();
		
		Object userId = session.getAttribute("user_id");
		
		if(userId==null){
			//用户未登录
			String nav = prop.getProperty("sso.nav");
			httpResponse.sendRedirect(nav+"?spath="+urlSb.toString());
		}else{
			String wsdl =  prop.getProperty("sso.wsdl");
			//验证用户是否有效
			Object[] result = WebServiceUtil.invoke(wsdl, "http://jmw.com", "checkLogon", new Object[]{userId}, new Class[]{Boolean.class});
			// Only a first result whose text is true, ignoring case, passes; any other value leads
			// to the login redirect.
			if(Boolean.parseBoolean(result[0].toString())){
				//用户有效，记录用户活动
				WebServiceUtil.invoke(wsdl, "http://jmw.com", "userActivity", new Object[]{userId}, new Class[]{Boolean.class});
				chain.doFilter(request, response);
			}else{
				//用户无效
				String login = prop.getProperty("sso.login");
				httpResponse.sendRedirect(login+"?spath="+urlSb.toString());
			}
		}
	}

	public void destroy() {
		this.filterConfig = null;
	}

	public FilterConfig getFilterConfig() {
		return filterConfig;
	}

	public void setFilterConfig(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

}
