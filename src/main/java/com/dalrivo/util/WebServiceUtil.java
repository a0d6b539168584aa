/*
 * Makes one blocking Axis2 RPC call to a SOAP operation named by namespace and method, returning
 * the response values decoded as the given classes.
 */
package com.dalrivo.util;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.rpc.client.RPCServiceClient;

/**
 * WebService调用Util类
 *
 */
public class WebServiceUtil {
  
  // 各次调用共用的配置上下文和连接池
  private static ConfigurationContext configContext;
  
  public static Object[] invoke(String url, String nameSpace, String methodName,Object[] parameters,  
      Class<?>[] returnType) throws IOException {  
    // rpc 服务地址  
    EndpointReference targetEPR = new EndpointReference(url);  
    // 实例化rpc服务  
    if (configContext == null) configContext = ConfigurationContextFactory.createConfigurationContextFromFileSystem(null, null);
    RPCServiceClient serviceClient = new RPCServiceClient(configContext, null);

    Options options = serviceClient.getOptions();  
    // 设置 rpc服务地址  
    options.setTo(targetEPR);  
    // 指定调用webservice的方法和WSDL文档的命名空间  
    QName qname = new QName(nameSpace, methodName);
    // 指定方法返回值的数据类型的Class对象  
    try {
      // The finally block releases the transport and the client even when the call throws, so each
      // call builds and discards its own client.
      return serviceClient.invokeBlocking(qname, parameters, returnType);
    } finally {
      // 归还连接，移除本客户端的服务
      serviceClient.cleanupTransport();
      serviceClient.cleanup();
    }
  }
}
