/*
 * Applies the SSO check to Struts actions: actions in the /SSO namespace always run. Others run
 * only if the session's user_id passes the checkLogon web service call, after which userActivity
 * is called. Otherwise it redirects to sso.nav or sso.login with the requested URI and this
 * application's base URL.
 */
package com.dalrivo.interceptor;

import com.dalrivo.util.WebServiceUtil;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

/**单点登录拦截器*/
public class SSOLoginInterceptor extends AbstractInterceptor {
	
	private static Properties prop = new Properties();
	
	static {
		try {
			prop.load(SSOLoginInterceptor.class.getClassLoader().getResourceAsStream("project.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override  
	public String intercept(ActionInvocation invocation) throws Exception { 
		if("/SSO".equals(invocation.getProxy().getNamespace())){
			//sso无需过滤
			return invocation.invoke();
		}
		
		HttpServletRequest request = ServletActionContext.getRequest();
		String surl = request.getRequestURI();
		if(request.getQueryString()!=null){
			// The query goes unencoded into the redirect's own query string, so its ampersands
			// become | to keep them from splitting off as separate parameters, e.g. a=1&b=2
			// becomes ?a=1|b=2.
			surl += "?"+request.getQueryString().replace("&", "|");
		}
		
		StringBuilder urlSb = new StringBuilder("http://");
		urlSb.append(request.getServerName());
		urlSb.append(":");
		urlSb.append(request.getServerPort());
		urlSb.append(request.getContextPath());
		
		HttpSession session = request.getSession();
		
		Object userId = session.getAttribute("user_id");
		
		if(userId==null){
			//用户未登录
			String nav = prop.getProperty("sso.nav");
			ServletActionContext.getResponse().sendRedirect(nav+"?surl="+surl+"&spath="+urlSb.toString());
		}else{
			String wsdl =  prop.getProperty("sso.wsdl");
			//验证用户是否有效
			Object[] result = WebServiceUtil.invoke(wsdl, "http://jmw.com", "checkLogon", new Object[]{userId}, new Class[]{Boolean.class});
			if(Boolean.parseBoolean(result[0].toString())){
				//用户有效，记录用户活动
				WebServiceUtil.invoke(wsdl, "http://jmw.com", "userActivity", new Object[]{userId}, new Class[]{Boolean.class});
				return invocation.invoke();
			}else{
				//用户无效
				String login = prop.getProperty("sso.login");
				ServletActionContext.getResponse().sendRedirect(login+"?surl="+surl+"&spath="+urlSb.toString());
			}
		}
		
		// Reached only after a redirect has been sent, so the action is never invoked on this
		// path.
		return null;
	}
	
}
