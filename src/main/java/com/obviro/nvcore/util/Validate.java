/*
 * Static checks that throw ValidationException on failure, along with null-aware helpers. The IP
 * checks add a null guard and then delegate to IPValidator.
 */
package com.obviro.nvcore.util;

import com.obviro.nvcore.app.faces.ValidationException;

import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * A set of utility routines for validations. Useful for assertions and error handling.
 */
public final class Validate
{
  private Validate()
  {
  }

  public static void notNull( Object obj, String msg )
  {
    if( obj == null )
    {
      throw new ValidationException( msg );
    }
  }

  /**
   * Orders by nullness only: 0 when both are null, 1 when only v2 is null, -1 when only v1 is
   * null. 2 means neither is null and the values were not compared.
   */
  public static int compareNull( Object v1, Object v2 )
  {
    if( v1 == null && v2 == null )
    {
      return 0;
    }
    if( v1 != null && v2 == null )
    {
      return 1;
    }
    if( v1 == null && v2 != null )
    {
      return -1;
    }
    return 2;
  }

  /**
   * Rejects null, interfaces and abstract classes. The null check runs first so that isInterface
   * is never called on null.
   */
  public static void validateType( Class<?> type, String typeString )
  {
    notNull( type, typeString + " cannot be null" );
    if( type.isInterface() )
    {
      throw new ValidationException( typeString + " cannot be an interface" );
    }
    if( Modifier.isAbstract( type.getModifiers() ) )
    {
      throw new ValidationException( typeString + " cannot be abstract" );
    }
  }
  
  public static boolean notEmpty( Collection< ? > collection )
  {
     return collection != null && !collection.isEmpty();
  }
  
  public static void validateIPSet( String ip )
  {
    // The null check must come first, because IPValidator.validateIPSet trims its argument and
    // would otherwise throw NullPointerException.
    notNull( ip, "IP Address Set cannot be null");
    IPValidator.validateIPSet(ip);
  }
  
  public static void validateIP( String ip )
  {
    notNull( ip, "IP Address cannot be null");
    if( !IPValidator.validateIP(ip) )
    {
      throw new ValidationException( "Invalid IP Address " + ip );
    }
  }

}
