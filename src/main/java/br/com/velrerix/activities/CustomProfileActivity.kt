package br.com.velrerix.activities

import br.com.velrerix.presentation.user.profile.ProfileActivity

/**
 * The profile screen the church's own home (HomeLiveTvFragment) opens: the profile as it is.
 */
class CustomProfileActivity : ProfileActivity()
