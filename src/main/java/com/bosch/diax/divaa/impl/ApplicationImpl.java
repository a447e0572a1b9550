package com.bosch.diax.divaa.impl;

import com.bosch.diax.cache.Cache;
import com.bosch.diax.cache.CacheImpl;
import com.bosch.diax.cache.CacheProvider;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.sddbtext.SddbTextFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ApplicationImpl extends BasicApplication implements CacheProvider
{
  private SddbTextFile textFile;

  /**
    * Keep track of already created Cache instance, so we can get existing caches by application name instead of always
    * creating new Caches
  **/
  private HashMap caches = new HashMap();  
  
  /**
   * Creates an application object for DiAx
   * @param demoModeEnabled flag specifies if demo mode is to be enabled
   * @param textTable text file used to resolve text references
   */
  public ApplicationImpl(boolean demoModeEnabled, File textTable)
  {	
	super(demoModeEnabled);
	
    // A missing or unreadable text file leaves textFile null. The lookups below then fail on a
    // null reference, not with IOException.
    if ((textTable != null) && (textTable.exists()) && textTable.isFile())
    {
      try
      {
        this.textFile = new SddbTextFile(textTable);
      }
      catch (IOException ex)
      {
        this.textFile = null;
      }
    }
    
  }



  // resolves a text reference of the form "@<id>"
  @Override
  public final String lookupString(String id)
  {
    String text = null;

    try
    {
      // The first character (the '@') is dropped and the rest is parsed as a decimal id, so "@42"
      // looks up 42. A non-numeric id throws NumberFormatException.
      text = this.textFile.textDatabase.get(Long.valueOf(id.substring(1)).longValue());
    }
    catch (IOException ex)
    {
    }

    return(text);
  }
  
  /**
   * Translate DiAx text definition to human readable text
   */
  @Override
  public final String translate(DDOKtsTextDef textDef)
  {
    String text = null;

    try
    {
      // With an index, a single line of the multi-line text is read. Without one, the lookup goes
      // through lookupString with an '@' added.
      if (textDef.index != null)
      {
        text = this.textFile.textDatabase.getLine(textDef.code.longValue(), textDef.index.intValue());
      }
      else
      {
        text = this.lookupString("@" + textDef.code);
      }
    }
    catch (IOException ex)
    {
    }

    return(text);
  }  
  


  // CacheProvider implementation
  @Override
  public final Cache getCache(String diaxApplicationName)
  {
    // One cache per application name, created on first request and reused after that. The map is
    // not synchronized.
    CacheImpl result = (CacheImpl) caches.get(diaxApplicationName);
    
    if (result == null)
    {
      // create a new empty cache
      result = new CacheImpl();
      // register this new cache
      caches.put(diaxApplicationName, result);
    }
    
    return result;
  }

  @Override
  public final CacheProvider getCacheProvider()
  {
    return this;
  }

}
